package com.kakao.logistics.feature.orderdetail

import com.airbnb.mvrx.Uninitialized

internal class ResetOrderState : (OrderDetailState) -> OrderDetailState {
    /**
     * Returns a copy; only order changes, to Uninitialized.
     */
    override fun invoke(it: OrderDetailState) = it.copy(order = Uninitialized)
}
