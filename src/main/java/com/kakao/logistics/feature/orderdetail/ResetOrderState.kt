package com.kakao.logistics.feature.orderdetail

import e8.b1_2

internal class ResetOrderState : (OrderDetailState) -> OrderDetailState {
    /**
     * Returns a copy; only order changes, to b1_2.
     */
    override fun invoke(it: OrderDetailState) = it.copy(order = b1_2)
}
