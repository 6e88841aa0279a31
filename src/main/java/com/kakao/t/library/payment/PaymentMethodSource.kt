package com.kakao.t.library.payment

/**
 * The payment methods the user has registered, in the order the server lists them.
 */
data class PaymentMethodSource(val methods: List<PaymentMethod>) {
    data class PaymentMethod(val name: CharSequence)

    /**
     * One payment method as a receipt shows it: a card with its company image, a method named by
     * its name and meta info (a phone), or points.
     */
    sealed class PaymentItem {
        abstract val paymentId: String

        data class ImagePaymentMethod(
            override val paymentId: String,
            val displayName: String,
            val isCard: Boolean,
            val koCardCorpImage: String?,
            val enCardCorpImage: String?,
            val partnerKey: String?,
            val contentDescription: String?,
            val packageName: String?,
        ) : PaymentItem()

        data class DefaultPaymentMethod(
            override val paymentId: String,
            val name: String,
            val metaInfo: String?,
        ) : PaymentItem()

        data class PointPaymentMethod(
            override val paymentId: String,
            val name: String,
            val metaInfo: String?,
        ) : PaymentItem()
    }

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
