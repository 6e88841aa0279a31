package com.kakao.t.library.payment

/**
 * The payment methods the user has registered, in the order the server lists them.
 */
data class PaymentMethodSource(val methods: List<PaymentMethod>) {
    data class PaymentMethod(val name: CharSequence)

    /** The kinds of payment method a plugin of the older plugin interface accepts. */
    enum class PaymentMethodType {
        CARD,
        PHONE,
        KAKAOPAY_MONEY,

        /** PayPal (the older debt collection screen names it). */
        PAYPAL,

        /** Paid directly to the driver or the site, outside the app (the older coupon sheet). */
        DIRECT,

        /** Paid with T points (the older coupon sheet). */
        TPOINT
    }
}
