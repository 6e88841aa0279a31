/*
 * Holds a temp order id and a product code as a Parcelable, writing both as strings and reading
 * them back in the same order.
 */
package app.temporder

import android.os.Parcel
import android.os.Parcelable

/**
 * 临时订单参数。
 */
internal data class TempOrderArgs(
    val tempOrderId: String,
    val productCode: String,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.writeString(tempOrderId)
        out.writeString(productCode)
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<TempOrderArgs> {
                // Reads in the order writeToParcel wrote. A null string makes !! throw, because
                // both fields are non-null.
                override fun createFromParcel(parcel: Parcel) = TempOrderArgs(parcel.readString()!!, parcel.readString()!!)

                override fun newArray(size: Int): Array<TempOrderArgs?> = arrayOfNulls(size)
            }
    }
}
