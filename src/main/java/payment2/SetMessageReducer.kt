/*
 * Reducer that saves a message as the state's detail address only after the save request has
 * succeeded; a loading, failed or uninitialized result leaves the state unchanged.
 */
package payment2

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentState

data class SetMessageReducer(
    private val message: String,
    private val async: Async<Unit>,
) : StateReducer<PaymentState> {
    override fun invoke(state: PaymentState): PaymentState {
        return when (async) {
            is Success -> state.copy(detailAddress = message)
            else -> state
        }

    }

}
