package com.kakao.library.paymentdialog

/** A coupon as the older payment setup sheet knows it: its id and the name shown for it. */
data class CommonCoupon(
    val id: String,
    val name: String? = null,
)
