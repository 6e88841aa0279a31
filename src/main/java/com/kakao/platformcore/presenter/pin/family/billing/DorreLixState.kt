/*
 * Immutable Mavericks state holding the current scene, dialog and one-off action, plus four async
 * request results that each start as Uninitialized.
 */
package com.kakao.platformcore.presenter.pin.family.billing

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.pin.model.PinStatusResponse
import app.pin.model.RequestUnlockPushResponse
import okhttp3.ResponseBody

data class DorreLixState(
    val scene: Scene = Scene.None,
    val dialog: Dialog2 = Dialog2.None,
    val action: Action = Action.None,
    val isShownDorreLixInfo: Async<Boolean> = Uninitialized,
    val verifyBillingPrilaZaResponse: Async<ResponseBody> = Uninitialized,
    val requestUnlockPushResponse: Async<RequestUnlockPushResponse> = Uninitialized,
    val pinStatusResponse: Async<PinStatusResponse> = Uninitialized,
) : MavericksState {
    /**
     * True while any of the four async fields is Loading. For example, pinStatusResponse Loading
     * with the others Success gives true. It is computed once when the state is built, so each
     * copied state recomputes it.
     */
    val isLoading = isShownDorreLixInfo is Loading<*>
            || verifyBillingPrilaZaResponse is Loading<*>
            || requestUnlockPushResponse is Loading<*>
            || pinStatusResponse is Loading<*>
}
