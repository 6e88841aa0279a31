/*
 * Maps each payment method type to a default icon resource and builds the label shown for a
 * payment method, preferring the method's own displayMethodNameMessage whenever it has
 * non-whitespace text.
 */
package payment4

import android.content.Context
import app.resources8.DrawableResources
import app.resources8.StringIds
import payment.tpoint.ImageResources
import payment4.PaymentProviders.PaymentMethod2

/**
 * The when has no else branch, so a new enum constant fails to compile until it gets an icon here;
 * the three card types share one icon.
 */
val PaymentProviders.PaymentMethodType2.defaultImageResId: Int
    get() = when (this) {
        PaymentProviders.PaymentMethodType2.CARD -> ImageResources.img_18_small_card_default
        PaymentProviders.PaymentMethodType2.TCARD -> ImageResources.img_18_small_card_default
        PaymentProviders.PaymentMethodType2.GLOBAL_CARD -> ImageResources.img_18_small_card_default
        PaymentProviders.PaymentMethodType2.FAMILY_SHARE -> DrawableResources.img_18_card_group
        PaymentProviders.PaymentMethodType2.PHONE -> ImageResources.img_18_card_mobile
        PaymentProviders.PaymentMethodType2.PAYPAL -> ImageResources.img_18_card_paypal
        PaymentProviders.PaymentMethodType2.EXTERN -> ImageResources.img_18_card_directly2
        PaymentProviders.PaymentMethodType2.TPOINT -> ImageResources.ic_18_tpoint
    }

/**
 * 결제수단 표시 문자열. displayMethodNameMessage가 비어 있지 않으면 우선 사용.
 */
fun PaymentMethod2.getDisplayText(context: Context): CharSequence {
    // A message that is empty or only spaces falls through: a phone method gives the localized
    // phone label, a space, then its name; an external method uses displayName if non-null, else
    // name.
    return displayMethodNameMessage.takeIf { it.isNotBlank() } ?: when (this) {
        is PaymentMethod2.PhoneMethod ->
            context.getString(StringIds.home_payment_method_phone) + " " + name

        is PaymentMethod2.KakaoPayCardMethod,
        is PaymentMethod2.TCardMethod,
        is PaymentMethod2.GlobalCardMethod,
        is PaymentMethod2.FamilyShareMethod,
        is PaymentMethod2.PayPalMethod,
        is PaymentMethod2.TPointMethod ->
            name

        is PaymentMethod2.ExternalMethod ->
            displayName ?: name
    }
}
