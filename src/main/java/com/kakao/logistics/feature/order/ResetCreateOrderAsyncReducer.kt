package com.kakao.logistics.feature.order

import com.airbnb.mvrx.Loading

/**
 * Changes only bizPayInitInfo, setting it to a fresh Loading(). createOrderAsync is untouched.
 */
internal object ResetCreateOrderAsyncReducer : (OrderState) -> OrderState {
    override fun invoke(state: OrderState): OrderState = state.copy(bizPayInitInfo = Loading())
}
