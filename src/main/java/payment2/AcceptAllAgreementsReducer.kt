/*
 * Reducer that returns a copy of the payment state in which every agreement is marked selected and
 * all other fields stay untouched.
 */
package payment2

import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentState

object AcceptAllAgreementsReducer: StateReducer<PaymentState>
{
    override fun invoke(state: PaymentState): PaymentState {
        return state.copy(
            agreements = state.agreements.map {
                it.copy(isSelected = true)
            }
        )
    }

}
