/*
 * Defines the sealed set of payment rows a screen can show. Each row's id is either the wrapped
 * method's id or a fixed string for rows with no method. Shared getters work out the backing
 * method, its provider type, coupon and T point support, and the PaymentMethodChoice to use.
 */
package app.payment

import app.paymentmethod.repository.PaymentMethodChoice
import androidx.compose.ui.graphics.Color
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethod2.ExternalMethod
import payment4.PaymentProviders.PaymentMethod2.ExternalMethod.ExternalDisplayType
import payment4.PaymentProviders.PaymentMethod2.TPointMethod
import payment4.PaymentProviders.PaymentMethodType2

sealed class PaymentMethodVO(val id: String) {
    /**
     * DirectPaymentShortcut and RegisterMethod wrap no method, so they fall to else and give null.
     * TPoint(null) also gives null.
     */
    val methodOrNull: PaymentMethod2? get() = when (this) {
        is TPoint -> method
        is DefaultMethodFormat -> method
        is DirectPayment -> method
        is BizCard -> method
        else -> null
    }

    val providerTypeOrNull: PaymentMethodType2? get() = methodOrNull?.type

    /**
     * Coupons, like T point below, are turned off for both direct-payment variants and allowed for
     * every other row.
     */
    val supportCoupon: Boolean
        get() = !(this is DirectPayment || this is DirectPaymentShortcut)

    val supportTPoint: Boolean
        get() = !(this is DirectPayment || this is DirectPaymentShortcut)

    /**
     * Without a method, the id falls back to "RegisterTPoint", so every unregistered TPoint row
     * shares one id.
     */
    data class TPoint(val method: TPointMethod? = null) : PaymentMethodVO(method?.id ?: "RegisterTPoint")
    data class DefaultMethodFormat(
        val method: PaymentMethod2,
        val titleText: String,
        val badgeText: String,
        val logoImageUrl: String?,
        val bgColor: Color,
    ) : PaymentMethodVO(method.id)

    data class DirectPayment(
        val method: ExternalMethod,
        val titleText: String,
        val badgeText: String,
        val displayType: ExternalDisplayType?,
    ) : PaymentMethodVO(method.id)

    data class BizCard(
        val method: ExternalMethod,
        val titleText: String,
        val badgeText: String,
    ) : PaymentMethodVO(method.id)

    data object DirectPaymentShortcut : PaymentMethodVO("DirectPaymentShortcut")
    /**
     * The id is "Register " followed by the provider type's name, so there is one id per provider
     * type.
     */
    data class RegisterMethod(val providerType: PaymentMethodType2) :
        PaymentMethodVO("Register ${providerType.name}")

    /**
     * Rows with no backing method, including TPoint(null), map to UndeterminedPaymentChoice
     * instead of a normal choice.
     */
    fun toPaymentMethod(): PaymentMethodChoice =
        methodOrNull?.let { PaymentMethodChoice.NormalPaymentChoice(it) }
            ?: PaymentMethodChoice.UndeterminedPaymentChoice
}
