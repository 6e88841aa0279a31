/*
 * Reducer that sets the payment error message; passing null clears it.
 */
package payment2

import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentState

class SetPaymentTextReducer(private val text: String?) : StateReducer<PaymentState> {
    override fun invoke(state: PaymentState): PaymentState {
        return state.copy(
            payErrorMessage = text
        )
    }
}
