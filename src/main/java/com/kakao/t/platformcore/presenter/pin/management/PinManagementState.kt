/*
 * Mavericks state for pin management, holding the current scene, dialog and action plus the async
 * results of the pin status fetch and the settings update.
 */
package com.kakao.t.platformcore.presenter.pin.management

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.pin.model.PinStatusResponse
import okhttp3.ResponseBody

data class PinManagementState(
    val scene: PinScene = PinScene.CheckPinStatusScene(),
    val dialog: PinDialog = PinDialog.None,
    val action: PinAction = PinAction.None,
    val pinStatusResponse: Async<PinStatusResponse> = Uninitialized,
    val updatePinSettingResponse: Async<ResponseBody> = Uninitialized
) : MavericksState {
    /**
     * True while either request is Loading; Uninitialized, Success and Fail all count as not
     * loading.
     */
    val isLoading = pinStatusResponse is Loading<*> || updatePinSettingResponse is Loading<*>
}
