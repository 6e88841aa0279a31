package payment2

import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentState
import payment4.PaymentInfo

/**
 * 선택된 결제 정보 설정 람다
 * 결제 오류 메시지는 함께 비운다
 */
class SelectedPaymentInfoSetter(
    private val paymentInfo: PaymentInfo?
) : StateReducer<PaymentState> {
    /**
     * Choosing a payment method also clears any earlier payment error message.
     */
    override operator fun invoke(setState: PaymentState) =
        setState.copy(selectedPaymentInfo = paymentInfo, payErrorMessage = null)
}
