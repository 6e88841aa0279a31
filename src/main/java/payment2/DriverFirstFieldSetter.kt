package payment2

import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentState

/**
 * 운전자 첫 번째 필드 설정 람다
 */
class DriverFirstFieldSetter(
    private val firstField: String,
    private val viewModel: PaymentViewModel
) {
    /**
     * Copies the current driver with only the name (the first field) replaced, then queues the update.
     */
    operator fun invoke(state: PaymentState) {
        val driver = state.paymentExtraInfo.driver.copy(name = firstField)
        viewModel.updateState(DriverFirstFieldStateUpdate(state, driver))
    }
}
