/*
 * Holds four integer fare values and implements Parcelable by hand: writeToParcel writes them in
 * field order, and CREATOR reads them back in that same order.
 */
package com.brisavik.newbike.domain.model

import android.os.Parcel
import android.os.Parcelable

data class DeviceFare(
    val baseFare: Int,
    val baseSeconds: Int,
    val incrementFare: Int,
    val incrementSeconds: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceFare> =
            object : Parcelable.Creator<DeviceFare> {
                // Reads must match the write order in writeToParcel; all four fields are Int, so
                // swapped reads would mix up values without any error.
                override fun createFromParcel(parcel: Parcel): DeviceFare =
                    DeviceFare(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt()
                    )

                override fun newArray(size: Int): Array<DeviceFare?> = arrayOfNulls(size)
            }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(baseFare)
        parcel.writeInt(baseSeconds)
        parcel.writeInt(incrementFare)
        parcel.writeInt(incrementSeconds)
    }
}
