/*
 * Holds the pass subscription flow options and three nullable referrer strings, and turns them
 * into and out of a Parcel. Parcel values are positional, so writeToParcel and createFromParcel
 * must keep the same five-field order.
 */
package app.pass.subscription

import android.os.Parcel
import android.os.Parcelable
import referrer.ReferrerArgs

data class PassSubscriptionArgs(
    val changePayment : Boolean = false,
    val showRestartSubscriptionDialog : Boolean = false,
    override val referrerAppScheme: String?,
    override val referrerVertical: String?,
    override val referrerUniqueId: String?
) : ReferrerArgs {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PassSubscriptionArgs> {
            // Fields come back in the order they were written; any nonzero int reads as true, and
            // the constructor's false defaults never apply here.
            override fun createFromParcel(parcel: Parcel) = PassSubscriptionArgs(
                changePayment = parcel.readInt() != 0,
                showRestartSubscriptionDialog = parcel.readInt() != 0,
                referrerAppScheme = parcel.readString(),
                referrerVertical = parcel.readString(),
                referrerUniqueId = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<PassSubscriptionArgs>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (changePayment) 1 else 0)
        out.writeInt(if (showRestartSubscriptionDialog) 1 else 0)
        out.writeString(referrerAppScheme)
        out.writeString(referrerVertical)
        out.writeString(referrerUniqueId)
    }
}
