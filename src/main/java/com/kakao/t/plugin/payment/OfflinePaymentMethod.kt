package com.kakao.t.plugin.payment

/**
 * A payment method as the host hands it to a plugin: the name shown, its type code and its logo
 * (an app drawable, or an image URL with a drawable shown while it loads).
 */
data class OfflinePaymentMethod(
    val title: String?,
    val typeCode: String,
    val image: PaymentImage?,
) {
    sealed class PaymentImage {
        data class ResourceImage(val value: Int) : PaymentImage()

        data class PaymentImageUrl(val value: String, val placeHolder: ResourceImage) : PaymentImage()
    }

    /** The type codes [typeCode] takes. */
    enum class PaymentTypeCode(val typeCode: String) {
        CARD("card"),
        PHONE_PAYMENT("phone"),
        KAKAOPAY_MONEY("kakaopay_money"),
    }

    /** The kinds of payment a billing error names. */
    enum class Type {
        CARD,
        PHONE_PAYMENT,
        KAKAOPAY_MONEY,
    }
}
