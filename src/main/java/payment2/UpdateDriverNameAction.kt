/*
 * Renames the driver read from the given state and pushes an UpdateDriverReducer through the view
 * model, rather than returning a new state.
 */
package payment2

import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentState

data class UpdateDriverNameAction(
    private val name: String,
    private val viewModel: PaymentViewModel,
) : FutureStateReducer<PaymentState> {
    override fun invoke(state: PaymentState) {
        val copy = state.paymentExtraInfo.driver.copy(name = name)
        viewModel.updateState(UpdateDriverReducer(state, copy))
    }
}
