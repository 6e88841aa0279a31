package com.kakao.logistics.feature.orderdetail

import M5.b_2

/**
 * Stores the given value as getOrderDetail; its payload type is Unit.
 */
object SetUnitAsync : (OrderDetailState, b_2<Unit>) -> OrderDetailState {
    override fun invoke(state: OrderDetailState, it: b_2<Unit>): OrderDetailState {
        return state.copy(getOrderDetail = it)
    }
}
