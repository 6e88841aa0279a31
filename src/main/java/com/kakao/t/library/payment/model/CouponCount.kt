/*
 * Public model of how many coupons are usable, zero when omitted.
 */
package com.kakao.t.library.payment.model

data class CouponCount(
    val usableCouponCount: Long = 0,
)
