package com.kakao.library.paymentdialog

/** Whether the coupon sheet may change the coupon. */
sealed class CouponSupport {
    object Supported : CouponSupport()

    data class Unsupported(val reason: Reason) : CouponSupport()

    enum class Reason {
        /** The coupon comes with the product and cannot be taken off. */
        FIXED_COUPON,
    }
}
