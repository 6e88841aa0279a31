package com.kakao.library.paymentdialog

/** Whether a payment takes coupons (or T points) for the chosen ticket. */
sealed class PaymentSupport {
    object Supported : PaymentSupport()

    class Unsupported : PaymentSupport()

    val isSupported: Boolean
        get() = this is Supported
}
