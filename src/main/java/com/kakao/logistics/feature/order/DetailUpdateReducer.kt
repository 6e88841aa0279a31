/*
 * Writes an updated step and its validation into the departure side when isDeparture is true, or
 * into the destination side otherwise, keeping the other side unchanged.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.order.IncompleteOrderSteps
import app.ui.common3.AddressValidation

internal class DetailUpdateReducer(
    private val isDeparture: Boolean,
    private val steps: IncompleteOrderSteps,
    private val validation: AddressValidation
) : (OrderState) -> OrderState {
    override fun invoke(state: OrderState): OrderState {
        // Every field picks by the same flag, so a side's address and its validation always change
        // together.
        return state.copy(
            departureAddress = if (isDeparture) steps else state.departureAddress,
            destinationAddress = if (isDeparture) state.destinationAddress else steps,
            departureStepValidation =
            if (isDeparture) validation else state.departureStepValidation,
            destinationStepValidation =
            if (isDeparture) state.destinationStepValidation else validation
        )
    }
}
