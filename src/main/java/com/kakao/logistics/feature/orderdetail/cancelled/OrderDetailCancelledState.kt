package com.kakao.logistics.feature.orderdetail.cancelled

import com.kakao.logistics.domain.model.coupon.CouponTemplateResponse
import uistate.AsyncResult
import uistate.Initial
import com.airbnb.mvrx.MavericksState

/**
 * Holds the coupon template request; it stays Initial until a fetch starts.
 */
data class OrderDetailCancelledState(
        val couponTemplate: AsyncResult<CouponTemplateResponse> = Initial
) : MavericksState
