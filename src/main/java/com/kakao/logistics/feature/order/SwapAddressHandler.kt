/*
 * Swaps departure and destination through SwapAddressReducer, resetting validation first when
 * resetValidation is set.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.order.IncompleteOrderSteps
import com.kakao.logistics.domain.model.order.OrderType

internal class SwapAddressHandler(
    private val resetValidation: Boolean,
    private val viewModel: OrderViewModel,
    private val orderType: OrderType,
) : (OrderState) -> Unit {
    override fun invoke(state: OrderState) {
        // Arguments follow the post-swap positions: the current destination fills the departure
        // slot and the departure fills the destination slot, with non-incomplete addresses passed
        // as null.
        if (resetValidation) {
            viewModel.resetAddressValidation(
                orderType = orderType,
                state.destinationAddress as? IncompleteOrderSteps,
                state.departureAddress as? IncompleteOrderSteps)
        }
        viewModel.updateState(SwapAddressReducer)
    }
}
