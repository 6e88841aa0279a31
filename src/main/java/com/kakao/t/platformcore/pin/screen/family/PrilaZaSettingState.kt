package com.kakao.t.platformcore.pin.screen.family

import com.airbnb.mvrx.MavericksState

/**
 * All fields default, letting Mavericks create the initial state without arguments.
 */
data class PrilaZaSettingState(
    val scene: PrilaZaScene = PrilaZaScene.Default(),
    val dialog: PrilaZaDialog = PrilaZaDialog.None,
    val action: PrilaZaAction = PrilaZaAction.Idle
) : MavericksState
