/*
 * Reducer that returns a copy of OrderState with itemPriceChangeEvent set back to Uninitialized,
 * leaving other fields unchanged.
 */
package com.kakao.logistics.feature.order.orderform

import com.airbnb.mvrx.Uninitialized
import com.kakao.logistics.feature.order.OrderState

internal object ResetStateReducer : Function1<OrderState, OrderState> {
    override fun invoke(state: OrderState): OrderState {
        return state.copy(itemPriceChangeEvent = Uninitialized)
    }
}
