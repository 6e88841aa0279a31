/*
 * Replaces the departure address with the given incomplete steps and leaves validation and the
 * destination untouched.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.order.IncompleteOrderSteps

internal class SetDepartureIncompleteStepsReducer(
    private val steps: IncompleteOrderSteps
) : (OrderState) -> OrderState {

    override fun invoke(state: OrderState): OrderState {
        return state.copy(
            departureAddress = steps
        )
    }
}
