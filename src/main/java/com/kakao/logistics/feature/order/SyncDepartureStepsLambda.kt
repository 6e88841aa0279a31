/*
 * When validation has not fully succeeded, converts a complete departure OrderSteps back to
 * incomplete steps and applies them through SetDepartureIncompleteStepsReducer.
 */
package com.kakao.logistics.feature.order

import app.ui.common3.AddressValidation
import com.kakao.logistics.domain.model.order.OrderSteps
import com.kakao.logistics.domain.model.order.toIncompleteOrderSteps

internal class SyncDepartureStepsLambda(
    private val validation: AddressValidation,
    private val viewModel: OrderViewModel
) : (OrderState) -> Unit {

    override fun invoke(state: OrderState) {
        // Nothing runs when the departure is not OrderSteps or when every validation has
        // succeeded.
        if (state.departureAddress is OrderSteps && !validation.isAllSuccess) {
            val steps = state.departureAddress.toIncompleteOrderSteps()
            viewModel.updateState(SetDepartureIncompleteStepsReducer(steps))
        }
    }
}
