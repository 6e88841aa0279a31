package payment2

import com.airbnb.mvrx.Async
import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentState

/**
 * String 타입 Async를 상태에 저장하는 reducer
 */
object StringAsyncReducer {
    /**
     * Stores every async status as is, including loading and failure.
     */
    operator fun invoke(execute: PaymentState, it: Async<String>) = execute.copy(getInsuranceUrlAsync = it)
}
