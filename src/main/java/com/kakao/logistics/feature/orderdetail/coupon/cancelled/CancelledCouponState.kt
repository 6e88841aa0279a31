package com.kakao.logistics.feature.orderdetail.coupon.cancelled

import uistate.AsyncResult
import uistate.Initial
import com.airbnb.mvrx.MavericksState

/**
 * Tracks the coupon registration call; success carries no payload, only Unit.
 */
data class CancelledCouponState(
    val registerRequest: AsyncResult<Unit> = Initial
) : MavericksState
