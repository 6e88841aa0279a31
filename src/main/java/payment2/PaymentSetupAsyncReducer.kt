package payment2

import com.airbnb.mvrx.Async
import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentState
import payment4.PaymentInfo

/**
 * 초기 결제 정보 비동기 상태를 저장하는 reducer
 */
object PaymentSetupAsyncReducer {
    /**
     * Stores the async status as is, including loading and failure.
     */
    operator fun invoke(
        execute: PaymentState,
        async: Async<PaymentInfo>
    ) = execute.copy(initialPaymentInfoAsync = async)
}
