package com.kakao.logistics.feature.orderdetail.coupon.share

import uistate.AsyncResult
import uistate.InProgress
import uistate.Initial
import com.airbnb.mvrx.MavericksState

data class CouponContentDialogState(
    val isAbleToRegisterCoupon: AsyncResult<Boolean> = Initial,
    val registerRequest: AsyncResult<Unit> = Initial
) : MavericksState {
    /**
     * Only the eligibility check drives loading; a registerRequest in progress leaves this false.
     */
    val isLoading: Boolean = isAbleToRegisterCoupon is InProgress
}
