/*
 * Reducer that replaces the driver in the payment extra info with a new one built from the given
 * name, date of birth and contact, keeping every other extra-info field.
 */
package payment2

import com.kakao.rentcar.rental.domain.entity.PaymentExtraInfo
import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentState

data class SetDriverInfoReducer(
    private val name: String,
    private val dateOfBirth: String,
    private val contact: String,
) : StateReducer<PaymentState> {
    override fun invoke(state: PaymentState): PaymentState {
        return state.copy(
            paymentExtraInfo = state.paymentExtraInfo.copy(
                driver = PaymentExtraInfo.Driver(
                    name = name,
                    dateOfBirth = dateOfBirth,
                    contact = contact
                )
            )
        )
    }
}
