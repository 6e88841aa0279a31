package com.kakao.logistics.feature.orderdetail

import e8.b1_2

internal class ResetAdditionalOrderState : (OrderDetailState) -> OrderDetailState {
    /**
     * Returns a copy; only additionalOrderEnable changes, to b1_2.
     */
    override fun invoke(it: OrderDetailState) = it.copy(additionalOrderEnable = b1_2)
}
