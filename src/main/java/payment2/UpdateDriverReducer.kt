/*
 * Reducer that puts the given driver into extra info copied from the captured state rather than
 * the current one, so extra-info changes made after capture are overwritten.
 */
package payment2

import com.kakao.rentcar.rental.domain.entity.PaymentExtraInfo
import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentState

class UpdateDriverReducer(
    private val state: PaymentState,
    private val driver: PaymentExtraInfo.Driver,
) : StateReducer<PaymentState> {
    override fun invoke(current: PaymentState): PaymentState {
        return current.copy(paymentExtraInfo = state.paymentExtraInfo.copy(driver = driver))
    }


}
