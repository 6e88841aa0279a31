/*
 * Holds an estimate's time, distance, fare and fare range as five ints and writes them to a
 * Parcel. Both sides use the order time, distance, fare, min_fare, max_fare, so reordering either
 * side silently swaps values.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable

data class EstimatedInfo(val time: Int, val distance: Int, val fare: Int, val min_fare: Int, val max_fare: Int) : Parcelable {
    /**
     * Reads the five ints by position only; nothing tags them, so a mismatch goes undetected.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(time)
        parcel.writeInt(distance)
        parcel.writeInt(fare)
        parcel.writeInt(min_fare)
        parcel.writeInt(max_fare)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EstimatedInfo> {
        override fun createFromParcel(parcel: Parcel): EstimatedInfo {
            return EstimatedInfo(parcel)
        }

        override fun newArray(size: Int): Array<EstimatedInfo?> {
            return arrayOfNulls(size)
        }
    }
}
