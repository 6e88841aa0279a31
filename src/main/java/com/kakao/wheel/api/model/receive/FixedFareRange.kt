/*
 * Holds fixed fare bounds, warn_upper_boundary and a message. FareInfo nests it and writes it
 * without a presence flag.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable

data class FixedFareRange (
    val min: Int,
    val max: Int,
    val warn_upper_boundary: Int,
    val message: String
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(min)
        parcel.writeInt(max)
        parcel.writeInt(warn_upper_boundary)
        parcel.writeString(message)
    }
    companion object CREATOR : Parcelable.Creator<FixedFareRange> {
        override fun createFromParcel(parcel: Parcel): FixedFareRange {
            // The order must match writeToParcel: min, max, warn_upper_boundary, then message. A
            // null string read here throws via !!.
            return FixedFareRange(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }
        override fun newArray(size: Int): Array<FixedFareRange?> = arrayOfNulls(size)
    }
}
