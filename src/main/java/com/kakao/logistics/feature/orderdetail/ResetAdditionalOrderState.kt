package com.kakao.logistics.feature.orderdetail

import com.airbnb.mvrx.Uninitialized

internal class ResetAdditionalOrderState : (OrderDetailState) -> OrderDetailState {
    /**
     * Returns a copy; only additionalOrderEnable changes, to Uninitialized.
     */
    override fun invoke(it: OrderDetailState) = it.copy(additionalOrderEnable = Uninitialized)
}
