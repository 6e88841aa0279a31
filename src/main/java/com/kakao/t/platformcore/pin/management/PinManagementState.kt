package com.kakao.t.platformcore.pin.management

import e8.Async
import e8.Loading
import e8.MavericksState
import e8.Uninitialized
import pinstatus.PinStatus
import pinsetting.PinSettingResult

data class PinManagementState(
    val scene: PinManagementScene = PinManagementScene.Initial(),
    val dialog: PinManagementDialog = PinManagementDialog.None,
    val action: PinManagementAction = PinManagementAction.None,
    val pinStatusResponse: Async<PinStatus> = Uninitialized,
    val updatePinSettingResponse: Async<PinSettingResult> = Uninitialized
) : MavericksState {
    /**
     * True while either request is loading; it is computed at construction, so each copy
     * recomputes it, and it is excluded from equals.
     */
    val isLoading = pinStatusResponse is Loading || updatePinSettingResponse is Loading
}
