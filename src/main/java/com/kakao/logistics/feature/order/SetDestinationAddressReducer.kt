/*
 * Stores address as destinationAddress; passing null clears it, and the other state fields keep
 * their values.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.order.OrderAddress

internal class SetDestinationAddressReducer(
    private val address: OrderAddress?
) : (OrderState) -> OrderState {
    override fun invoke(state: OrderState): OrderState = state.copy(destinationAddress = address)
}
