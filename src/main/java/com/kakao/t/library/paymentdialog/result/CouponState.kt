package com.kakao.t.library.paymentdialog.result

import com.kakao.bike.model.api.Coupon

/** The coupon part of a payment set up in the payment dialog. */
sealed class CouponState {
    object None : CouponState()
    data class Selected(val coupon: Coupon, val useCoupon: Boolean) : CouponState()
}
