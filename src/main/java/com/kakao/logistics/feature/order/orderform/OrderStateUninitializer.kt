package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.feature.order.OrderState
import e8.b1_2

internal object OrderStateUninitializer : (OrderState) -> OrderState {
    /**
     * Copies the state with only tpoItemRequest replaced; other fields stay unchanged.
     */
    override fun invoke(state: OrderState): OrderState = state.copy(
        tpoItemRequest = b1_2,
    )
}
