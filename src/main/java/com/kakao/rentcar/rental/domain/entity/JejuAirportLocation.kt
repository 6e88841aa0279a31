/*
 * Carries a map point with its address and an optional POI name across Parcels, writing and
 * reading lat, lng, address and poi in one fixed order.
 */
package com.kakao.rentcar.rental.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class JejuAirportLocation(
    val lat: Double,
    val lng: Double,
    val address: String,
    val poi: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
        parcel.writeString(address)
        parcel.writeString(poi)
    }

    companion object CREATOR : Parcelable.Creator<JejuAirportLocation> {
        override fun createFromParcel(parcel: Parcel): JejuAirportLocation =
            JejuAirportLocation(
                lat = parcel.readDouble(),
                lng = parcel.readDouble(),
                address = parcel.readString()!!,
                poi = parcel.readString()
            )

        override fun newArray(size: Int): Array<JejuAirportLocation?> = arrayOfNulls(size)
    }
}
