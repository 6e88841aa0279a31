/*
 * Carries a provider type and a skippable flag across an Android Parcel. writeToParcel and the
 * creator must handle the same fields in the same order.
 */
package billing

import android.os.Parcel
import android.os.Parcelable
import app.identity.ProviderType

data class BillingArgs(
    val pinPaymentMethod: ProviderType,
    val isSkippable: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Stores the boolean as an int, 1 or 0, after the parcelable, and the creator reads them back
     * in that order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(pinPaymentMethod, flags)
        parcel.writeInt(if (isSkippable) 1 else 0)
    }

    class BillingArgsCreator : Parcelable.Creator<BillingArgs> {
        /**
         * Any nonzero int reads back as true, and the !! throws if the parcel held a null
         * provider.
         */
        override fun createFromParcel(parcel: Parcel): BillingArgs =
            BillingArgs(
                parcel.readParcelable<ProviderType>(BillingArgs::class.java.classLoader)!!,
                parcel.readInt() != 0
            )

        override fun newArray(size: Int): Array<BillingArgs?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable loading looks up
         * by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BillingArgs> = BillingArgsCreator()
    }
}
