/*
 * Carries a latitude and longitude pair, read from the JSON keys lat and lng and parcelled as two
 * doubles.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FrequentLocation(
        @SerializedName("lat")
        val lat: Double,
        @SerializedName("lng")
        val lng: Double
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FrequentLocation> {
        override fun createFromParcel(parcel: Parcel): FrequentLocation {
            // Reads lat first and then lng, matching writeToParcel; swapping the reads would
            // silently swap the coordinates.
            return FrequentLocation(
                    parcel.readDouble(),
                    parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<FrequentLocation?> {
            return arrayOfNulls(size)
        }
    }

}
