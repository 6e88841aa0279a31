package com.kakao.logistics.feature.order

import yG.b_2

/**
 * Stores the Boolean async result in activeFlagAsync; other fields stay untouched.
 */
private object SetBooleanAsync : (OrderState, b_2<Boolean>) -> OrderState {
    override fun invoke(state: OrderState, async: b_2<Boolean>): OrderState =
        state.copy(activeFlagAsync = async)
}
