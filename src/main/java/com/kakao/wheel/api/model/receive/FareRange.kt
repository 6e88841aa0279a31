/*
 * Holds a fare range with min, max, default_min, default_max and a message, and parcels the four
 * Ints and then the string in declaration order.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable

data class FareRange (
    val min: Int,
    val max: Int,
    val default_min: Int,
    val default_max: Int,
    val message: String
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(min)
        parcel.writeInt(max)
        parcel.writeInt(default_min)
        parcel.writeInt(default_max)
        parcel.writeString(message)
    }
    companion object CREATOR : Parcelable.Creator<FareRange> {
        override fun createFromParcel(parcel: Parcel): FareRange {
            // Reads in the order writeToParcel wrote. The !! throws if message comes back null,
            // which a non-null message never produces.
            return FareRange(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }
        override fun newArray(size: Int): Array<FareRange?> = arrayOfNulls(size)
    }
}
