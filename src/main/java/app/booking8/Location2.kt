/*
 * Stores a longitude and latitude pair and parcels it as two doubles, longitude first, which
 * LocationCreator reads back in that order.
 */
package app.booking8

import android.os.Parcel
import android.os.Parcelable

data class Location2(val longitude: Double, val latitude: Double) : Parcelable {
    override fun describeContents(): Int { return 0 }
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(this.longitude)
        out.writeDouble(this.latitude)
    }

    /**
     * The text says "Location" rather than the class name, for example Location(longitude=1.5,
     * latitude=2.0).
     */
    override fun toString(): String {
        return "Location(longitude=" + longitude + ", latitude=" + latitude + ")"
    }

    class LocationCreator : Parcelable.Creator<Location2> {
        /**
         * Reads longitude and then latitude, matching writeToParcel; changing either order would
         * swap the two coordinates.
         */
        override fun createFromParcel(parcel: Parcel): Location2 {
            return Location2(
                parcel.readDouble(),
                parcel.readDouble()
            )
        }
        override fun newArray(size: Int): Array<Location2?> { return arrayOfNulls(size) }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Location2> = LocationCreator()
    }
}
