/*
 * Holds the immutable Mavericks state of the billing PIN flow: scene, dialog and action plus six
 * asynchronous results. These cover PIN verification, legacy PIN deletion, PIN status, keypad
 * info, the agreement list and agreeing. A loading flag is derived from five of them.
 */
package com.kakao.t.platformcore.pin.screen.billing

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.t.library.user.data.model.remote.Agreement
import com.kakao.t.library.user.data.model.remote.AgreementInfoWithCode
import app.keypad.KeypadInfo
import app.pin.model.PinStatus
import app.pin.model.VerifyPinResponse
import com.kakao.t.platformcore.presenter.pin.billing.BillingAction
import com.kakao.t.platformcore.presenter.pin.billing.BillingDialog
import com.kakao.t.platformcore.presenter.pin.billing.PinScene
import okhttp3.ResponseBody

/**
 * By default the flow starts at the PIN status check scene with every request Uninitialized, so
 * isLoading begins false. Because isLoading is assigned in the constructor, each copy() that
 * changes a result recomputes it.
 */
data class BillingState(
    val scene: PinScene = PinScene.CheckPinStatusScene,
    val dialog: BillingDialog = BillingDialog.None,
    val action: BillingAction = BillingAction.None,
    val verifyPinResponse: Async<VerifyPinResponse> = Uninitialized,
    val deleteLegacyPinResponse: Async<ResponseBody> = Uninitialized,
    val pinStatusResponse: Async<PinStatus> = Uninitialized,
    val keypadInfo: Async<KeypadInfo> = Uninitialized,
    val agreementList: Async<List<Agreement>> = Uninitialized,
    val agreeResponse: Async<List<AgreementInfoWithCode>> = Uninitialized,
) : MavericksState {
    // agreeResponse is deliberately not part of the loading state
    val isLoading: Boolean = verifyPinResponse is Loading || keypadInfo is Loading || deleteLegacyPinResponse is Loading || pinStatusResponse is Loading || agreementList is Loading
}
