/*
 * Mavericks state for PIN management, holding the current scene, dialog and action plus the
 * results of the PIN status fetch and the settings update; it starts at the status-check scene
 * with both requests uninitialized.
 */
package com.kakao.t.platformcore.pin.management

import app.pin.model.PinStatus
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.t.platformcore.presenter.pin.management.PinAction
import com.kakao.t.platformcore.presenter.pin.management.PinDialog
import com.kakao.t.platformcore.presenter.pin.management.PinScene
import okhttp3.ResponseBody

data class PinManagementState(
    val scene: PinScene = PinScene.CheckPinStatusScene(),
    val dialog: PinDialog = PinDialog.None,
    val action: PinAction = PinAction.None,
    val pinStatusResponse: Async<PinStatus> = Uninitialized,
    val updatePinSettingResponse: Async<ResponseBody> = Uninitialized
) : MavericksState {
    /**
     * True while either request is Loading; it is computed when each state copy is built, so it
     * follows every response change.
     */
    val isLoading = pinStatusResponse is Loading || updatePinSettingResponse is Loading
}
