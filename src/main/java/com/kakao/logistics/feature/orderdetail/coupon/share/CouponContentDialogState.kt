/*
 * Immutable Mavericks state that pairs an Async eligibility flag with an Async registration
 * request, both starting Uninitialized.
 */
package com.kakao.logistics.feature.orderdetail.coupon.share

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState

data class CouponContentDialogState(
    val isAbleToRegisterCoupon: Async<Boolean> = Uninitialized,
    val registerRequest: Async<Unit> = Uninitialized
) : MavericksState {
    /**
     * Set once at construction from the eligibility flag alone, so a Loading registerRequest
     * leaves it false.
     */
    val isLoading: Boolean = isAbleToRegisterCoupon is Loading
}
