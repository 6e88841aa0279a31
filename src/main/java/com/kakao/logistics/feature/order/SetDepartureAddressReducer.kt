/*
 * Stores address as departureAddress; a null address clears it, and the other fields stay as they
 * were.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.order.OrderAddress

internal class SetDepartureAddressReducer(
    private val address: OrderAddress?
) : (OrderState) -> OrderState {
    override fun invoke(state: OrderState): OrderState = state.copy(departureAddress = address)
}
