package com.kakao.logistics.feature.order

import e8.h_2

/**
 * Changes only bizPayInitInfoAsync, setting it to a fresh h_2(). createOrderAsync is untouched.
 */
internal object ResetCreateOrderAsyncReducer : (OrderState) -> OrderState {
    override fun invoke(state: OrderState): OrderState = state.copy(bizPayInitInfoAsync = h_2())
}
