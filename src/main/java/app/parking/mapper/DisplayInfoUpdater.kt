/*
 * Reads the currently chosen payment method and returns a copy of it with a new display name and
 * image URL. Eight listed PaymentMethod2 subtypes are each handled by calling their own copy with
 * the same two fields, and any other subtype yields null. The new object is only returned to the
 * caller and is not written back into the PaymentMethodChoice.
 */
package app.parking.mapper

import payment4.PaymentProviders.PaymentMethod2
import app.paymentmethod.repository.PaymentMethodChoice

// Replaces the display name and image of the chosen payment method; null arguments keep the current values.
internal fun PaymentMethodChoice.update(displayName: String?, imageUrl: String?): PaymentMethod2? {
    // invoke() is called once and bound to method, so every branch reads the same value. A null
    // result matches no is check and falls to else, giving null. For example, displayName "Visa"
    // with imageUrl null sets the name to "Visa" and keeps the old image.
    return when (val method = invoke()) {
        is PaymentMethod2.TCardMethod -> method.copy(
            displayMethodNameMessage = displayName ?: method.displayMethodNameMessage,
            displayImageUrl = imageUrl ?: method.displayImageUrl,
        )
        is PaymentMethod2.KakaoPayCardMethod -> method.copy(
            displayMethodNameMessage = displayName ?: method.displayMethodNameMessage,
            displayImageUrl = imageUrl ?: method.displayImageUrl,
        )
        is PaymentMethod2.TPointMethod -> method.copy(
            displayMethodNameMessage = displayName ?: method.displayMethodNameMessage,
            displayImageUrl = imageUrl ?: method.displayImageUrl,
        )
        is PaymentMethod2.PhoneMethod -> method.copy(
            displayMethodNameMessage = displayName ?: method.displayMethodNameMessage,
            displayImageUrl = imageUrl ?: method.displayImageUrl,
        )
        is PaymentMethod2.GlobalCardMethod -> method.copy(
            displayMethodNameMessage = displayName ?: method.displayMethodNameMessage,
            displayImageUrl = imageUrl ?: method.displayImageUrl,
        )
        is PaymentMethod2.PayPalMethod -> method.copy(
            displayMethodNameMessage = displayName ?: method.displayMethodNameMessage,
            displayImageUrl = imageUrl ?: method.displayImageUrl,
        )
        is PaymentMethod2.FamilyShareMethod -> method.copy(
            displayMethodNameMessage = displayName ?: method.displayMethodNameMessage,
            displayImageUrl = imageUrl ?: method.displayImageUrl,
        )
        is PaymentMethod2.ExternalMethod -> method.copy(
            displayMethodNameMessage = displayName ?: method.displayMethodNameMessage,
            displayImageUrl = imageUrl ?: method.displayImageUrl,
        )
        else -> null
    }
}
