/*
 * Converts the internal coupon DTO into the public model by copying its count.
 */
@file:JvmName("CouponCountKt")

package com.kakao.t.library.payment.model

internal fun CouponCountDto.convert(): CouponCount {
    return CouponCount(
        usableCouponCount = this.usable_coupon_count,
    )
}
