/*
 * Writes one side's incomplete order steps and its step validation into the order state in a
 * single copy. A true flag targets the departure side and a false flag targets the destination
 * side.
 */
package com.kakao.logistics.feature.order

import app.ui.common3.AddressValidation
import com.kakao.logistics.domain.model.order.IncompleteOrderSteps

internal class ApplyIncompleteStepsReducer(
    private val isDeparture: Boolean,
    private val steps: IncompleteOrderSteps,
    private val validation: AddressValidation
) : (OrderState) -> OrderState {

    override fun invoke(state: OrderState): OrderState {
        // One flag picks both the address and the validation, so they always change as a pair, and
        // the other side's values are carried over untouched.
        return state.copy(
            departureAddress = if (isDeparture) steps else state.departureAddress,
            destinationAddress = if (isDeparture) state.destinationAddress else steps,

            departureStepValidation = if (isDeparture) validation else state.departureStepValidation,
            destinationStepValidation = if (isDeparture) state.destinationStepValidation else validation
        )
    }
}
