/*
 * Tests whether an order state holds a given address in the slot that a step action points to.
 */
package com.kakao.logistics.feature.order.routemap

import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.feature.order.OrderState

internal class AddressMatchPredicate(
    private val action: OrderAddress.OrderStepsAction,
    private val address: OrderAddress,
) : (OrderState) -> Boolean {
    override fun invoke(state: OrderState): Boolean {
        // LOAD_PICK compares against the departure address; every other action value compares
        // against the destination, using the address's equals.
        return when (action) {
            OrderAddress.OrderStepsAction.LOAD_PICK -> state.departureAddress
            else -> state.destinationAddress
        } == address
    }
}
