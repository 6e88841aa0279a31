/*
 * Immutable Mavericks state that tracks one registration request as an Async with no payload,
 * starting Uninitialized.
 */
package com.kakao.logistics.feature.orderdetail.coupon.cancelled

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState

data class CancelledCouponState(
    val registerRequest: Async<Unit> = Uninitialized
) : MavericksState
