/*
 * Holds the usable coupon count, which defaults to zero when omitted.
 */
package com.kakao.t.library.payment.data.model.remote

data class CouponCountDto(
    val usable_coupon_count: Long = 0
)
