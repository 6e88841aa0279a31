/*
 * Reducer that returns a copy of OrderState with tpoItemRequest reset to Uninitialized, leaving
 * every other field as it was.
 */
package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.feature.order.OrderState
import com.airbnb.mvrx.Uninitialized

internal object OrderStateUninitializer : (OrderState) -> OrderState {
    override fun invoke(state: OrderState): OrderState = state.copy(
        tpoItemRequest = Uninitialized,
    )
}
