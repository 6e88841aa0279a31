package com.kakao.library.paymentdialog

/** A row of the coupon sheet's list: the coupon and whether it is selected. */
data class CouponItem(
    val coupon: CommonCoupon,
    val selected: Boolean,
)
