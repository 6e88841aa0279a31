package com.kakao.logistics.feature.orderdetail.coupon.share

import uistate.AsyncResult
import uistate.InProgress
import uistate.Initial
import app.mavericks.UiState

data class CouponContentDialogState(
    val isAbleToRegisterCoupon: AsyncResult<Boolean> = Initial,
    val registerRequest: AsyncResult<Unit> = Initial
) : UiState {
    /**
     * Only the eligibility check drives loading; a registerRequest in progress leaves this false.
     */
    val isLoading: Boolean = isAbleToRegisterCoupon is InProgress
}
