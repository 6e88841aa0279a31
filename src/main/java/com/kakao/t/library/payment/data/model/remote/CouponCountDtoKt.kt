/*
 * Converts a coupon count DTO into a CouponCount holding only its usable coupon count.
 */
package com.kakao.t.library.payment.data.model.remote

import payment4.CouponCount

fun CouponCountDto.convert(): CouponCount {
    return CouponCount(usable_coupon_count)
}
