/*
 * Reducer copying the order state with its departure address set to null.
 */
package com.kakao.logistics.feature.order

private object ResetStateExceptFirst : (OrderState) -> OrderState {
    override fun invoke(state: OrderState): OrderState = state.copy(departureAddress = null)
}
