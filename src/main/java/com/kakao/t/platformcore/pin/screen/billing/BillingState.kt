package com.kakao.t.platformcore.pin.screen.billing

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.t.library.user.data.model.remote.Agreement
import com.kakao.t.library.user.data.model.remote.AgreementInfoWithCode
import keypad.KeypadInfo
import pin.PinStatus
import pin.VerifyPinResponse
import result.PinSettingResult

/**
 * Defaults leave every request Uninitialized, so a fresh state is not loading. isLoading is
 * recomputed on each copy, so every update of an Async field refreshes it; it tracks five of the
 * six requests.
 */
data class BillingState(
    val scene: BillingScene = BillingScene.DefaultBillingScene,
    val dialog: BillingDialog = BillingDialog.DefaultBillingDialog,
    val action: BillingAction = BillingAction.DefaultBillingAction,
    val verifyPinResponse: Async<VerifyPinResponse> = Uninitialized,
    val deleteLegacyPinResponse: Async<PinSettingResult> = Uninitialized,
    val pinStatusResponse: Async<PinStatus> = Uninitialized,
    val keypadInfo: Async<KeypadInfo> = Uninitialized,
    val agreementList: Async<List<Agreement>> = Uninitialized,
    val agreeResponse: Async<List<AgreementInfoWithCode>> = Uninitialized,
) : MavericksState {
    // agreeResponse is deliberately not part of the loading state
    val isLoading: Boolean = verifyPinResponse is Loading || keypadInfo is Loading || deleteLegacyPinResponse is Loading || pinStatusResponse is Loading || agreementList is Loading
}
