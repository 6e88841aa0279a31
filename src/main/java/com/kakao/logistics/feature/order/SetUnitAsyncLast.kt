package com.kakao.logistics.feature.order

import yG.b_2

/**
 * Stores the empty task's async status in emptyTaskAsync only.
 */
private object SetUnitAsyncLast : (OrderState, b_2<Unit>) -> OrderState {
    override fun invoke(state: OrderState, async: b_2<Unit>): OrderState =
        state.copy(emptyTaskAsync = async)
}
