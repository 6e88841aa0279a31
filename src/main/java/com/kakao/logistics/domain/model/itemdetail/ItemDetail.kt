/*
 * Holds the resource ids and flags that describe one order item, and makes them Parcelable.
 * writeToParcel and the private Parcel constructor must handle the same fields in the same order,
 * because a parcel is a flat stream of values with no field names. Nullable fields are written as
 * a 1/0 presence int, followed by the value only when it is present. CREATOR rebuilds instances
 * through the private constructor.
 */
package com.kakao.logistics.domain.model.itemdetail

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.kakao.logistics.domain.model.order.LargeProductFleet
import com.kakao.logistics.domain.model.order.OrderType

data class ItemDetail(
    @DrawableRes val orderTypeImage120H: Int,
    @StringRes val title: Int,
    @StringRes val message: Int,
    @StringRes val sizeInfo: Int?,
    @StringRes val info: Int,
    @StringRes val infoMessage: Int,
    val orderType: OrderType,
    val isSafe: Boolean,
    val isLargeQuick: Boolean,
    val minFleet: LargeProductFleet?
) : Parcelable {

    /**
     * Reads fields in writeToParcel's order. A null string, or an enum name that no longer exists,
     * makes the !! or valueOf call throw instead of producing a default.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt().let { readIn ->
            if (readIn == 0) null
            else parcel.readInt()
        },
        parcel.readInt(),
        parcel.readInt(),
        OrderType.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt().let { readIn ->
            if (readIn == 0) null
            else LargeProductFleet.valueOf(parcel.readString()!!)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(orderTypeImage120H)
        parcel.writeInt(title)
        parcel.writeInt(message)
        // Example: a null sizeInfo writes only 0, while sizeInfo = 5 writes 1 and then 5. The
        // reader takes the second int only after it sees a nonzero flag.
        sizeInfo.let {
            if (it != null) {
                parcel.writeInt(1)
                parcel.writeInt(it)
            } else {
                parcel.writeInt(0)
            }
        }
        parcel.writeInt(info)
        parcel.writeInt(infoMessage)
        // Enums are stored by name and booleans as 1 or 0, matching the valueOf and != 0 reads in
        // the constructor.
        parcel.writeString(orderType.name)
        parcel.writeInt(if (isSafe) 1 else 0)
        parcel.writeInt(if (isLargeQuick) 1 else 0)
        minFleet.let {
            if (minFleet != null) {
                parcel.writeInt(1)
                parcel.writeString(it!!.name)
            } else {
                parcel.writeInt(0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemDetail> {
        override fun createFromParcel(parcel: Parcel): ItemDetail =
            ItemDetail(parcel)

        override fun newArray(size: Int): Array<ItemDetail?> {
            return arrayOfNulls(size)
        }
    }
}
