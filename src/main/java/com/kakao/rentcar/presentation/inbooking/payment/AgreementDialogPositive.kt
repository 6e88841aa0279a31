/*
 * Configures the agreement dialog's confirm button. On click it reports the agreement with the
 * pickup code, opens payment setup only if the state allows payment, and then logs the click for
 * the region.
 */
package com.kakao.rentcar.presentation.inbooking.payment

import com.airbnb.mvrx.withState
import com.kakao.rentcar.vertical.RegionEventLogger
import app.dialog.StandardDialogScope
import app.resources6.StringIds as StringResources

/**
 * 결제 이용 동의 다이얼로그의 '확인' 버튼 처리.
 * 클릭 시 동의 처리를 요청하고 동의 버튼 클릭 로깅을 남긴다.
 */
internal class AgreementDialogPositive(private val fragment: PaymentFragment) :
    (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.text(StringResources.rentcar_payment_agree_ok)
        button.onClick {
            fragment.paymentViewModel.onClickAgreementButton(fragment.pickupHcode)
            // Reads the view model state right after the agreement call to decide whether to show
            // the setup dialog.
            withState(fragment.paymentViewModel) { state ->
                if (state.isPayAvailable) fragment.showPaymentSetupDialog()
            }
            RegionEventLogger.ClickTracker.clickAgreementButton(region = fragment.args.region)
        }
    }
}
