/*
 * Applies a new user name to the departure or destination step, revalidating only the name through
 * the view model and passing the changed step and validation to NameUpdateReducer.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.order.IncompleteOrderSteps

internal class NameUpdateHandler(
    private val isDeparture: Boolean,
    private val name: String,
    private val viewModel: OrderViewModel
) : (OrderState) -> Unit {
    override fun invoke(state: OrderState) {
        val origin = if (isDeparture) state.departureAddress else state.destinationAddress
        // A step that is not incomplete has no editable name, so the call returns without updating
        // state.
        if (origin !is IncompleteOrderSteps) {
            return
        }
        val incompleteOrderSteps = origin.copy(
            incompleteFields = origin.incompleteFields.copy(
                userName = name
            )
        )
        val validation = if (isDeparture) state.departureStepValidation else
            state.destinationStepValidation
        val validResult = validation.copy(
            isValidationUserName = viewModel.validCheckUserName(name),
        )
        viewModel.updateState(NameUpdateReducer(isDeparture, incompleteOrderSteps, validResult))
    }
}
