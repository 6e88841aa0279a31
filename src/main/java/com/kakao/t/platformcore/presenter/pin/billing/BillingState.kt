/*
 * Immutable Mavericks state for the billing PIN flow. It holds the current scene, a pending dialog
 * and action, and the Async status of each PIN and agreement request. isLoading is derived from
 * the request fields.
 */
package com.kakao.t.platformcore.presenter.pin.billing

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import app.pin.model.PinStatusResponse
import app.pin.model.VerifyPinResponse
import com.kakao.t.library.user.data.model.remote.Agreement
import com.kakao.t.library.user.data.model.remote.AgreementInfoWithCode
import okhttp3.ResponseBody

/**
 * A new state starts at CheckPinStatusScene with no dialog or action, and every response set to
 * Uninitialized.
 */
data class BillingState(
    val scene: PinScene = PinScene.CheckPinStatusScene,
    val dialog: BillingDialog = BillingDialog.None,
    val action: BillingAction = BillingAction.None,
    val verifyPinResponse: Async<VerifyPinResponse> = Uninitialized,
    val deleteLegacyPinResponse: Async<ResponseBody> = Uninitialized,
    val pinStatusResponse: Async<PinStatusResponse> = Uninitialized,
    val loadEnterPinScene: Async<PinScene> = Uninitialized,
    val agreementList: Async<List<Agreement>> = Uninitialized,
    val agreeResponse: Async<List<AgreementInfoWithCode>> = Uninitialized,
) : MavericksState {
    /**
     * Declared in the class body, so it is left out of the constructor, equals and copy, and is
     * worked out again for each new instance. It is true while any of the five listed requests is
     * Loading; agreeResponse is not among the fields it checks.
     */
    val isLoading =
        verifyPinResponse is Loading<*>
                || loadEnterPinScene is Loading<*>
                || deleteLegacyPinResponse is Loading<*>
                || pinStatusResponse is Loading<*>
                || agreementList is Loading<*>
}
