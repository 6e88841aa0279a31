/*
 * A parcelable, closed set of payment providers that a PIN screen can be opened for. Each provider
 * maps to exactly one PaymentMethodType2 through an exhaustive when, so adding a subtype forces a
 * new branch there.
 */
package app.identity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import payment4.PaymentProviders.PaymentMethodType2

/** The payment method a PIN screen is opened for (see toPinPaymentMethod). */
sealed class ProviderType : Parcelable {
    /** The payment method type the billing server knows this provider by. */
    val providerType: PaymentMethodType2
        get() = when (this) {
            Card2 -> PaymentMethodType2.CARD
            TCard2 -> PaymentMethodType2.TCARD
            GlobalCard -> PaymentMethodType2.GLOBAL_CARD
            TPoint2 -> PaymentMethodType2.TPOINT
            Phone2 -> PaymentMethodType2.PHONE
            Paypal -> PaymentMethodType2.PAYPAL
            is FamilyShare2 -> PaymentMethodType2.FAMILY_SHARE
            External -> PaymentMethodType2.EXTERN
        }

    @Parcelize
    data object Card2 : ProviderType()

    @Parcelize
    data object TCard2 : ProviderType()

    @Parcelize
    data object GlobalCard : ProviderType()

    @Parcelize
    data object TPoint2 : ProviderType()

    @Parcelize
    data object Phone2 : ProviderType()

    @Parcelize
    data object Paypal : ProviderType()

    /**
     * The auto-pay card key travels with the provider through the parcel.
     */
    @Parcelize
    data class FamilyShare2(val autoPayCardKey: String) : ProviderType()

    @Parcelize
    data object External : ProviderType()
}
