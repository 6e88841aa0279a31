/*
 * Stores the given name value in one side's incomplete userPhone field and reruns the phone check
 * on it. It then applies the new steps and validation together through
 * ApplyIncompleteStepsReducer.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.order.IncompleteOrderSteps

internal class UpdateIncompleteContactLambda(
    private val isDeparture: Boolean,
    private val name: String,
    private val viewModel: OrderViewModel
) : (OrderState) -> Unit {

    override fun invoke(state: OrderState) {
        val current = if (isDeparture) state.departureAddress else state.destinationAddress
        // A side that is not incomplete steps is left alone, and no state update is issued for it.
        if (current is IncompleteOrderSteps) {
            val newSteps = current.copy(
                incompleteFields = current.incompleteFields.copy(userPhone = name)
            )
            val currentValidation = if (isDeparture) state.departureStepValidation else state.destinationStepValidation
            // Only isValidationUserPhone changes, and the side's other validation flags are copied
            // as they were.
            val newValidation = currentValidation.copy(isValidationUserPhone = viewModel.validCheckUserPhone(name))
            viewModel.updateState(ApplyIncompleteStepsReducer(isDeparture, newSteps, newValidation))
        }
    }
}
