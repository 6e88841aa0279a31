/*
 * Sets the order address and its fetching flag in one state copy, so the two always change
 * together.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.order.OrderAddress

private class AddressUpdater(
    private val address: OrderAddress,
    private val isFetchingAddress: Boolean,
) : (OrderState) -> OrderState {
    override fun invoke(state: OrderState): OrderState = state.copy(
        address = address,
        isFetchingAddressInfo = isFetchingAddress
    )
}
