/*
 * Hand-written Parcelable argument that carries one read-only flag, stored as an int. The flag is
 * written as 1 for true and 0 for false.
 */
package app.orderdetail

import android.os.Parcel
import android.os.Parcelable

data class OrderDetailMapStatusArgs(
    val isReadOnly: Boolean,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isReadOnly) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<OrderDetailMapStatusArgs> {
        override fun createFromParcel(parcel: Parcel): OrderDetailMapStatusArgs {
            return OrderDetailMapStatusArgs(
                isReadOnly = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<OrderDetailMapStatusArgs?> {
            return arrayOfNulls(size)
        }
    }
}
