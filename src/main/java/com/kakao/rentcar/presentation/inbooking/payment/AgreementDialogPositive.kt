package com.kakao.rentcar.presentation.inbooking.payment

import com.airbnb.mvrx.withState
import com.kakao.rentcar.vertical.RegionEventLogger
import dialog.DialogBuilder
import resources.StringResources

/**
 * 결제 이용 동의 다이얼로그의 '확인' 버튼 처리.
 * 클릭 시 동의 처리를 요청하고 동의 버튼 클릭 로깅을 남긴다.
 */
internal class AgreementDialogPositive(private val fragment: PaymentFragment) :
    (DialogBuilder.DialogButtonBuilder) -> Unit {

    override fun invoke(button: DialogBuilder.DialogButtonBuilder) {
        button.text(StringResources.rentcar_payment_agree_ok)
        button.onClick {
            fragment.viewModel.onClickAgreementButton(fragment.pickupHcode)
            // Reads the state once, right after the agreement call. The setup dialog opens only if
            // isPayAvailable is true in that snapshot.
            withState(fragment.viewModel) { state ->
                if (state.isPayAvailable) fragment.showPaymentSetupDialog()
            }
            RegionEventLogger.ClickTracker.clickAgreementButton(region = fragment.args.region)
        }
    }
}
