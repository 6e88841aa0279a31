/*
 * Holds immutable Mavericks state with one async coupon-template result, which starts
 * Uninitialized until a request updates it.
 */
package com.kakao.logistics.feature.orderdetail.cancelled

import com.kakao.logistics.domain.model.coupon.CouponTemplateResponse
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState

data class OrderDetailCancelledState(
        val couponTemplate: Async<CouponTemplateResponse> = Uninitialized
) : MavericksState
