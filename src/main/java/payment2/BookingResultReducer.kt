/*
 * Stores the booking payment request's async result in the payment state as it is, whether it is
 * loading, succeeded or failed, with no other change.
 */
package payment2

import com.kakao.rentcar.rental.domain.entity.Booking
import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentState
import com.airbnb.mvrx.Async

data class BookingResultReducer(
    val async: Async<Booking>,
) : StateReducer<PaymentState>
{
    override fun invoke(state: PaymentState): PaymentState {
        return state.copy(payBookingsAsync = async)
    }

}
