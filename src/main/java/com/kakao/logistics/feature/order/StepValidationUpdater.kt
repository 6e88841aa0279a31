/*
 * Recomputes both the departure and destination step validations in one state copy. Each passes
 * through the view model's resolveAddressValidation with its current validation, the order type
 * and that side's address.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderType

private class StepValidationUpdater(
    private val departureAddress: OrderAddress,
    private val destinationAddress: OrderAddress,
    private val viewModel: OrderViewModel,
    private val orderType: OrderType,
) : (OrderState) -> OrderState {
    /**
     * Both calls read the incoming state, so neither side's result depends on the other being
     * updated first.
     */
    override fun invoke(state: OrderState): OrderState = state.copy(
        departureStepValidation = viewModel.resolveAddressValidation(
            state.departureStepValidation,
            orderType,
            departureAddress
        ),
        destinationStepValidation = viewModel.resolveAddressValidation(
            state.destinationStepValidation,
            orderType,
            destinationAddress
        )
    )
}
