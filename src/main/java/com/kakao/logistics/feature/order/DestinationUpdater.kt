/*
 * Sets the destination address and its validating flag in one state copy, the destination
 * counterpart of the address updater.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.order.OrderAddress

private class DestinationUpdater(
    private val address: OrderAddress,
    private val isValidating: Boolean
) : (OrderState) -> OrderState {
    override fun invoke(state: OrderState): OrderState = state.copy(
        destination = address,
        isValidatingDestination = isValidating
    )
}
