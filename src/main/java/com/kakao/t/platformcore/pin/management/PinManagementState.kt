package com.kakao.t.platformcore.pin.management

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.pin.model.PinStatus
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
