/*
 * Holds a latitude/longitude pair with an optional bearing and makes it Parcelable.
 * createFromParcel reads the fields in the same order that writeToParcel writes them.
 */
package com.brisavik.newbike.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Location(val latitude: Double, val longitude: Double, val bearing: Float? = null) : Parcelable {

    /**
     * Joins the coordinates with a bare comma and leaves out the bearing. For example,
     * Location(59.3, 18.1) gives "59.3,18.1".
     */
    fun toApiString(): String {
        return "$latitude,$longitude"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(latitude)
        out.writeDouble(longitude)
        // Presence flag for the nullable bearing, followed by its value when set
        out.writeInt(if (bearing != null) 1 else 0)
        bearing?.let { out.writeFloat(it) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            // Reads the fields in write order. A zero flag returns a null bearing without reading
            // a float, so the parcel stays aligned.
            return Location(
                parcel.readDouble(),
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
            )
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }
}
