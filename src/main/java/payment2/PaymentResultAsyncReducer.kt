/*
 * Stores each async payment-method result in the state's collectDebtsAsync field.
 */
package payment2

import com.airbnb.mvrx.Async
import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentState
import payment4.PaymentProviders

/**
 * 결제 결과 비동기 상태를 저장하는 reducer
 */
object PaymentResultAsyncReducer {
    /**
     * Every async phase, including loading and failure, is stored as is.
     */
    operator fun invoke(
        execute: PaymentState,
        async: Async<PaymentProviders.PaymentMethod2>
    ) = execute.copy(collectDebtsAsync = async)
}
