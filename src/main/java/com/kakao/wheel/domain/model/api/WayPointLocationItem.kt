/*
 * Carries a waypoint's display name, dispatch flag and coordinates through Android Parcels.
 * writeToParcel writes the four fields in constructor order, and the nested Creator reads them
 * back in that same order, so any field change must update both. CREATOR exposes the Creator as
 * the static field that Parcelable unmarshalling looks up.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class WayPointLocationItem(
    val displayName: String?,
    val afterDispatched: Boolean,
    val lat: Double,
    val lng: Double
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayName)
        // The Boolean is stored as an int. createFromParcel treats any non-zero value as true.
        parcel.writeInt(if (afterDispatched) 1 else 0)
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<WayPointLocationItem> {
        override fun createFromParcel(parcel: Parcel): WayPointLocationItem {
            // The reads must follow the write order, including lat before lng. Swapping them would
            // silently exchange the coordinates.
            return WayPointLocationItem(
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<WayPointLocationItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WayPointLocationItem> = Creator()
    }
}
