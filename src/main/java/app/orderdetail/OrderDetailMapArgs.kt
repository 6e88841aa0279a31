/*
 * Hand-written Parcelable argument that carries a single order ID. createFromParcel must read
 * fields in the same order that writeToParcel writes them.
 */
package app.orderdetail

import android.os.Parcel
import android.os.Parcelable

data class OrderDetailMapArgs(
    val orderId: String,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
    }

    companion object CREATOR : Parcelable.Creator<OrderDetailMapArgs> {
        override fun createFromParcel(parcel: Parcel): OrderDetailMapArgs {
            return OrderDetailMapArgs(
                orderId = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<OrderDetailMapArgs?> {
            return arrayOfNulls(size)
        }
    }
}
