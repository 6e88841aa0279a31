package com.kakao.logistics.feature.order

import yG.b_2

/**
 * Records the initial item selection's async status in selectInitialItemAsync.
 */
private object SetUnitAsync : (OrderState, b_2<Unit>) -> OrderState {
    override fun invoke(state: OrderState, async: b_2<Unit>): OrderState =
        state.copy(selectInitialItemAsync = async)
}
