/*
 * Reducer copying the order state with its destination address set to null.
 */
package com.kakao.logistics.feature.order

private object ResetStateExceptSecond : (OrderState) -> OrderState {
    override fun invoke(state: OrderState): OrderState = state.copy(destinationAddress = null)
}
