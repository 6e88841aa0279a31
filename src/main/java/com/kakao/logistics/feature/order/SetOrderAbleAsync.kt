package com.kakao.logistics.feature.order

import yG.b_2
import navigate.NavigateOption

/**
 * Stores the order-able check's async result; other fields are unchanged.
 */
private object SetOrderAbleAsync : (OrderState, b_2<NavigateOption>) -> OrderState {
    override fun invoke(state: OrderState, async: b_2<NavigateOption>): OrderState =
        state.copy(orderAbleAsync = async)
}
