/*
 * Holds a required title and an optional subtitle, parceled as two strings in a fixed order.
 */
package com.brisavik.newbike.domain.model

import android.os.Parcel
import android.os.Parcelable

data class LocationInformation(val title: String, val subtitle: String?) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(subtitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocationInformation> {
        override fun createFromParcel(parcel: Parcel): LocationInformation {
            // The title is read first and asserted non-null, so a parcel whose first string is
            // null throws. The subtitle may stay null.
            return LocationInformation(
                parcel.readString()!!,
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<LocationInformation?> {
            return arrayOfNulls(size)
        }
    }
}
