package com.kakao.t.platformcore.presenter.pin.billing

import yG.b_2
import M5.d0_2
import M5.i_2
import M5.u_2
import app.pin.model.PinStatusResponse
import app.pin.model.VerifyPinResponse
import com.kakao.t.library.user.data.model.remote.Agreement
import com.kakao.t.library.user.data.model.remote.AgreementInfoWithCode
import seat.ReleaseSeatResult

/**
 * A new state starts at CheckPinStatusScene with no dialog or action, and every response set to
 * d0_2.
 */
data class BillingState(
    val scene: PinScene = PinScene.CheckPinStatusScene,
    val dialog: BillingDialog = BillingDialog.None,
    val action: BillingAction = BillingAction.None,
    val verifyPinResponse: b_2<VerifyPinResponse> = d0_2,
    val deleteLegacyPinResponse: b_2<ReleaseSeatResult> = d0_2,
    val pinStatusResponse: b_2<PinStatusResponse> = d0_2,
    val loadEnterPinScene: b_2<PinScene> = d0_2,
    val agreementList: b_2<List<Agreement>> = d0_2,
    val agreeResponse: b_2<List<AgreementInfoWithCode>> = d0_2,
) : u_2 {
    /**
     * Declared in the body, so copy recomputes it and equals ignores it; agreeResponse is not
     * counted.
     */
    val isLoading =
        verifyPinResponse is i_2
                || loadEnterPinScene is i_2
                || deleteLegacyPinResponse is i_2
                || pinStatusResponse is i_2
                || agreementList is i_2
}
