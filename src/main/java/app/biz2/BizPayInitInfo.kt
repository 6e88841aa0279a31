/*
 * Carries payment initialization flags and messages through Android Parcels: writeToParcel emits
 * eight values in declaration order, and CREATOR reads them back in that same order.
 */
package app.biz2

import android.os.Parcel
import android.os.Parcelable

data class BizPayInitInfo(
    val isUnpaid: Boolean,
    val isPasswordNeeded: Boolean,
    val isIntegratedPayment: Boolean,
    val paymentMethod: String,
    val lastPaymentCardKey: String?,
    val exposeStatement: String?,
    val hasError: Boolean,
    val errorMessage: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are written as the ints 1 or 0, and the reader treats any non-zero value as
        // true.
        dest.writeInt(if (isUnpaid) 1 else 0)
        dest.writeInt(if (isPasswordNeeded) 1 else 0)
        dest.writeInt(if (isIntegratedPayment) 1 else 0)
        // The reader casts paymentMethod with `as String`, which throws on null, while the three
        // nullable strings are read without a cast.
        dest.writeString(paymentMethod)
        dest.writeString(lastPaymentCardKey)
        dest.writeString(exposeStatement)
        dest.writeInt(if (hasError) 1 else 0)
        dest.writeString(errorMessage)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BizPayInitInfo> {
            // The reads must mirror the order of writeToParcel. Swapping two reads of the same
            // type silently exchanges their values.
            override fun createFromParcel(parcel: Parcel) = BizPayInitInfo(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString() as String,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<BizPayInitInfo>(size)
        }
    }
}
