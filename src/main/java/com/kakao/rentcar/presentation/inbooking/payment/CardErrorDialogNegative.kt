package com.kakao.rentcar.presentation.inbooking.payment

import app.dialog.StandardDialogScope
import com.kakao.taxi.R

/**
 * 카드 오류 다이얼로그의 negative 버튼 처리.
 * 버튼 텍스트는 "닫기", 클릭 시 카드 결제 상태를 에러로 전환하고 에러 메시지를 표시한다.
 */
internal class CardErrorDialogNegative(
    private val fragment: PaymentFragment,
    private val errorMessage: String,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.text(R.string.base_close)
        button.onClick {
            // Closing keeps the failure visible: the button state becomes ERROR_CARD and
            // errorMessage is shown in textCardError.
            fragment.updatePaymentButtonState(PaymentFragment.CardPaymentState.ERROR_CARD)
            fragment.binding.textCardError.text = errorMessage
        }
    }
}
