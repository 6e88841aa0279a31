/*
 * Applies a new detail address to the departure or destination step. It copies the text into the
 * incomplete step's fields and revalidates it through the view model for the order type. It then
 * passes the result to DetailUpdateReducer.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.order.IncompleteOrderSteps
import com.kakao.logistics.domain.model.order.OrderType

internal class DetailUpdateHandler(
    private val isDeparture: Boolean,
    private val detail: String,
    private val viewModel: OrderViewModel,
    private val orderType: OrderType,
) : (OrderState) -> Unit {
    override fun invoke(state: OrderState) {
        val origin = if (isDeparture) state.departureAddress else state.destinationAddress
        // A step that is not incomplete has no editable detail field, so nothing is updated.
        if (origin !is IncompleteOrderSteps) {
            return
        }
        val incompleteOrderSteps = origin.copy(
            incompleteFields = origin.incompleteFields.copy(
                detailAddress = detail
            )
        )
        val validation = if (isDeparture) state.departureStepValidation else
            state.destinationStepValidation
        // Only the detail-address flag is recomputed; the other validity flags on that side are
        // kept as they were.
        val validResult = validation.copy(
            isValidDetailAddress = viewModel.validCheckDetailAddress(detail, orderType),
        )
        viewModel.updateState(DetailUpdateReducer(isDeparture, incompleteOrderSteps, validResult))
    }
}
