/*
 * Loads an address chosen from search history into the departure step when pick is true, or into
 * the destination step otherwise, through the view model's step setters. The history entry is
 * converted with the step action for that side. An incomplete address also gets its validation
 * reset for the order type.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.order.IncompleteOrderSteps
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.order.toOrderAddress
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory

internal class SearchHistoryAddressHandler(
    private val pick: Boolean,
    private val history: LogisticsSearchHistory?,
    private val viewModel: OrderViewModel,
    private val resetValidation: Boolean,
    private val orderType: OrderType,
) : (OrderState) -> Unit {
    override fun invoke(state: OrderState) {
        val orderStepsAction = when (pick) {
            true -> OrderAddress.OrderStepsAction.LOAD_PICK
            false -> OrderAddress.OrderStepsAction.LOAD_DROP
        }
        // A null history, or a conversion that yields null, leaves everything untouched.
        history?.toOrderAddress(orderStepsAction)?.let { address ->
            when (orderStepsAction) {
                OrderAddress.OrderStepsAction.LOAD_PICK -> viewModel.setDepartureStep(
                    address,
                    resetValidation
                )

                else -> viewModel.setDestinationStep(address, resetValidation)
            }

            // Only the loaded side is passed: for pick the address fills the departure argument
            // and the destination argument is null, and the reverse for drop.
            if(address is IncompleteOrderSteps) {
                viewModel.resetAddressValidation(
                    orderType = orderType,
                    if(pick) address else null,
                    if(!pick) address else null
                )
            }
        }
    }
}
