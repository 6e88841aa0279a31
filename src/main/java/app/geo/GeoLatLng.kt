/*
 * A latitude and longitude pair that can be passed in a Parcel, stored as two doubles.
 */
package app.geo

import android.os.Parcel
import android.os.Parcelable

data class GeoLatLng(val lat: Double, val lng: Double) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(lat)
        out.writeDouble(lng)
    }

    class Creator : Parcelable.Creator<GeoLatLng> {
        override fun createFromParcel(parcel: Parcel): GeoLatLng {
            // Reads lat then lng, the same order writeToParcel writes them, because Kotlin
            // evaluates arguments left to right.
            return GeoLatLng(parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<GeoLatLng?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GeoLatLng> = Creator()
    }
}
