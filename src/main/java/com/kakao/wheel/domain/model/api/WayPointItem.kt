/*
 * Describes a waypoint by display name, optional fare and an afterDispatched flag, and stores it
 * in a Parcel as a string followed by ints.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class WayPointItem(
    val displayName: String?,
    val fare: Int?,
    val afterDispatched: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(displayName)
        // presence flag followed by the value
        val fare = this.fare
        // For example, fare 5000 writes 1 then 5000, and a null fare writes only 0, so the reader
        // must check the flag first.
        if (fare == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(fare)
        }
        // The boolean is stored as 1 or 0, and reading treats any nonzero value as true.
        dest.writeInt(if (afterDispatched) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<WayPointItem> {
        override fun createFromParcel(parcel: Parcel): WayPointItem {
            // Arguments follow the write order, and the presence int decides whether a second int
            // is read as the fare.
            return WayPointItem(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<WayPointItem?> = arrayOfNulls(size)
    }
}
