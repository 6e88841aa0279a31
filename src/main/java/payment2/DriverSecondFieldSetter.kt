package payment2

import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentState

/**
 * 운전자 두 번째 필드 설정 람다
 */
class DriverSecondFieldSetter(
    private val secondField: String,
    private val viewModel: PaymentViewModel
) {
    /**
     * Copies the current driver with only the birth date (the second field) replaced, then queues the update.
     */
    operator fun invoke(state: PaymentState) {
        val driver = state.paymentExtraInfo.driver.copy(dateOfBirth = secondField)
        viewModel.updateState(DriverSecondFieldStateUpdate(state, driver))
    }
}
