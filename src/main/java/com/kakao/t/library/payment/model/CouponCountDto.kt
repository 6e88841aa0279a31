/*
 * Internal wire form of the coupon count, keyed by its JSON field name.
 */
package com.kakao.t.library.payment.model

internal data class CouponCountDto(
    val usable_coupon_count: Long = 0,
)
