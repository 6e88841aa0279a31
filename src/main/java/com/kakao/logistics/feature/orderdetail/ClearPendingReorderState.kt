package com.kakao.logistics.feature.orderdetail

import com.airbnb.mvrx.Uninitialized

internal class ClearPendingReorderState : (OrderDetailState) -> OrderDetailState {
    /**
     * Returns a copy; only reorderRecommendItemResponse changes, to Uninitialized.
     */
    override fun invoke(it: OrderDetailState) = it.copy(reorderRecommendItemResponse = Uninitialized)
}
