package com.kakao.t.platformcore.pin.screen

/**
 * The scene of the older PIN reset state; the reset flow has the one scene it starts on.
 */
sealed class PinResetScene {
    data object DefaultPinResetScene : PinResetScene()
}
