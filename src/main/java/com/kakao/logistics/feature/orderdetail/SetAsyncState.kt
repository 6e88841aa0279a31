package com.kakao.logistics.feature.orderdetail

import M5.b_2

/**
 * Stores the given value as executeCancel; every other state field is kept.
 */
object SetAsyncState : (OrderDetailState, b_2<Boolean>) -> OrderDetailState {
    override fun invoke(state: OrderDetailState, it: b_2<Boolean>): OrderDetailState {
        return state.copy(executeCancel = it)
    }
}
