package com.kakao.library.paymentdialog

/** Whether a payment takes coupons (or T points): supported, or not for this product. */
sealed class SupportType {
    class Supported : SupportType()

    object Unsupported : SupportType()

    val isSupported: Boolean
        get() = this is Supported
}
