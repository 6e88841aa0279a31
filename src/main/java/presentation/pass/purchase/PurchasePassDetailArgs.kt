/*
 * Carries a pass id and three optional referrer values as screen arguments, with Parcelable
 * written by hand. writeToParcel and ParcelCreator must handle the four strings in the same order,
 * because the parcel stores them by position only.
 */
package presentation.pass.purchase

import android.os.Parcel
import android.os.Parcelable
import referrer.ReferrerArgs

data class PurchasePassDetailArgs(
    val passId: String,
    override val referrerAppScheme: String?,
    override val referrerVertical: String?,
    override val referrerUniqueId: String?,
) : ReferrerArgs, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PurchasePassDetailArgs> = ParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // If you add or reorder fields here, make the same change in createFromParcel.
        out.writeString(passId)
        out.writeString(referrerAppScheme)
        out.writeString(referrerVertical)
        out.writeString(referrerUniqueId)
    }

    class ParcelCreator : Parcelable.Creator<PurchasePassDetailArgs> {
        /**
         * passId is written from a non-null property, so the !! only throws on a parcel that this
         * class did not write.
         */
        override fun createFromParcel(parcel: Parcel) =
            PurchasePassDetailArgs(
                passId = parcel.readString()!!,
                referrerAppScheme = parcel.readString(),
                referrerVertical = parcel.readString(),
                referrerUniqueId = parcel.readString(),
            )

        override fun newArray(size: Int): Array<PurchasePassDetailArgs?> = arrayOfNulls(size)
    }
}
