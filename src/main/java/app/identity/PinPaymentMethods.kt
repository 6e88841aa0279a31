/*
 * Three overloads map a payment method onto the ProviderType used by the PIN flow. The method can
 * come as a name string, a PaymentMethod2 object or a PaymentMethodType2 value. Each overload maps
 * card, T card, global card, T point, phone and PayPal to fixed providers and sends unrecognised
 * input to External. Family share becomes FamilyShare2: the object overload takes its id, while
 * the other two need autoPayCardKey and fall back to External without it.
 */
package app.identity

import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2

/**
 * Matching ignores case through uppercase(), so "tcard" gives TCard2, and "family_share" with a
 * null key gives External.
 */
internal fun toPinPaymentMethod(method: String, autoPayCardKey: String? = null): ProviderType =
    when (method.uppercase()) {
        "CARD" -> ProviderType.Card2
        "TCARD" -> ProviderType.TCard2
        "GLOBAL_CARD" -> ProviderType.GlobalCard
        "TPOINT" -> ProviderType.TPoint2
        "PHONE" -> ProviderType.Phone2
        "PAYPAL" -> ProviderType.Paypal
        "FAMILY_SHARE" -> autoPayCardKey?.let { ProviderType.FamilyShare2(it) }
            ?: ProviderType.External

        else -> ProviderType.External
    }

/**
 * FamilyShare2 takes the method's own id, so this overload needs no separate key.
 */
internal fun toPinPaymentMethod(paymentMethod: PaymentMethod2): ProviderType =
    when (paymentMethod) {
        is PaymentMethod2.KakaoPayCardMethod -> ProviderType.Card2
        is PaymentMethod2.TCardMethod -> ProviderType.TCard2
        is PaymentMethod2.GlobalCardMethod -> ProviderType.GlobalCard
        is PaymentMethod2.TPointMethod -> ProviderType.TPoint2
        is PaymentMethod2.PhoneMethod -> ProviderType.Phone2
        is PaymentMethod2.PayPalMethod -> ProviderType.Paypal
        is PaymentMethod2.FamilyShareMethod -> ProviderType.FamilyShare2(paymentMethod.id)
        else -> ProviderType.External
    }

internal fun toPinPaymentMethod(providerType: PaymentMethodType2, autoPayCardKey: String? = null): ProviderType =
    when (providerType) {
        PaymentMethodType2.CARD -> ProviderType.Card2
        PaymentMethodType2.TCARD -> ProviderType.TCard2
        PaymentMethodType2.GLOBAL_CARD -> ProviderType.GlobalCard
        PaymentMethodType2.TPOINT -> ProviderType.TPoint2
        PaymentMethodType2.PHONE -> ProviderType.Phone2
        PaymentMethodType2.PAYPAL -> ProviderType.Paypal
        // For example, FAMILY_SHARE with key "k1" gives FamilyShare2("k1"), and with a null key it
        // gives External.
        PaymentMethodType2.FAMILY_SHARE -> autoPayCardKey?.let { ProviderType.FamilyShare2(it) }
            ?: ProviderType.External

        else -> ProviderType.External
    }
