package com.kakao.logistics.feature.orderdetail

import e8.b1_2

internal class ClearPendingReorderState : (OrderDetailState) -> OrderDetailState {
    /**
     * Returns a copy; only reorderRecommendItemResponse changes, to b1_2.
     */
    override fun invoke(it: OrderDetailState) = it.copy(reorderRecommendItemResponse = b1_2)
}
