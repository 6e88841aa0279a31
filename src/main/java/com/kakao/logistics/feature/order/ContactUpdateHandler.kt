/*
 * Applies a phone and name change to the departure or destination step. It reads the current
 * state, writes both values into the incomplete step's fields and revalidates them through the
 * view model. It then hands the new step and validation to ContactUpdateReducer.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.order.IncompleteOrderSteps

internal class ContactUpdateHandler(
    private val isDeparture: Boolean,
    private val phone: String?,
    private val name: String?,
    private val viewModel: OrderViewModel
) : (OrderState) -> Unit {
    override fun invoke(state: OrderState) {
        val origin = if (isDeparture) state.departureAddress else state.destinationAddress
        // Only an incomplete step carries editable contact fields, so any other address returns
        // without updating state.
        if (origin !is IncompleteOrderSteps) {
            return
        }
        val incompleteOrderSteps = origin.copy(
            incompleteFields = origin.incompleteFields.copy(userPhone = phone, userName = name),
        )
        val validation = if (isDeparture) state.departureStepValidation else
            state.destinationStepValidation
        // Name and phone are both revalidated because both are overwritten; null values are
        // validated as empty text.
        val validResult = validation.copy(
            isValidationUserName = viewModel.validCheckUserName(name.orEmpty()),
            isValidationUserPhone = viewModel.validCheckUserPhone(phone.orEmpty())
        )
        viewModel.updateState(ContactUpdateReducer(isDeparture, incompleteOrderSteps, validResult))
    }
}
