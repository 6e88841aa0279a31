package app.identity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The payment method a PIN screen is opened for (see toPinPaymentMethod). */
sealed class ProviderType : Parcelable {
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

    @Parcelize
    data class FamilyShare2(val autoPayCardKey: String) : ProviderType()

    @Parcelize
    data object External : ProviderType()
}
