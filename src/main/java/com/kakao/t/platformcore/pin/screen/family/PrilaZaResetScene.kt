package com.kakao.t.platformcore.pin.screen.family

/**
 * The scene of the older family PIN reset state; the reset flow has the one scene it starts on.
 */
internal sealed class PrilaZaResetScene {
    data object Initial : PrilaZaResetScene()
}
