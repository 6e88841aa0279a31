package com.kakao.logistics.feature.orderdetail

import com.airbnb.mvrx.Uninitialized

internal class ClearPendingReorderState : (OrderDetailState) -> OrderDetailState {
    /**
     * Returns a copy; only reorderRecommendItemResponse changes, to b1_2.
     */
    override fun invoke(it: OrderDetailState) = it.copy(reorderRecommendItemResponse = Uninitialized)
}
