/*
 * Holds a booking location's coordinates, address text, optional place id and optional place type
 * as a Parcelable. writeToParcel writes two doubles, six strings and a flagged enum, and
 * createFromParcel reads them back in the same order.
 */
package com.kakao.galnemex.domain.model.remote.booking

import android.os.Parcel
import android.os.Parcelable

data class BookingLocation(
    val latitude: Double,
    val longitude: Double,
    val countryCode: String?,
    val city: String?,
    val searchKeyword: String,
    val address: String,
    val name: String,
    val placeId: String?,
    val placeType: BookingPlaceType?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(countryCode)
        parcel.writeString(city)
        parcel.writeString(searchKeyword)
        parcel.writeString(address)
        parcel.writeString(name)
        parcel.writeString(placeId)
        // The place type is stored by its enum name behind a 1 flag; a null type writes only a 0
        // flag and no string.
        if (placeType != null) {
            parcel.writeInt(1)
            parcel.writeString(placeType.name)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each constant's value equals its name, so parceling by name and matching by value give the
     * same constant.
     */
    enum class BookingPlaceType(val value: String) {
        ETC("ETC"),
        AIRPORT("AIRPORT");
    }

    companion object CREATOR : Parcelable.Creator<BookingLocation> {
        override fun createFromParcel(parcel: Parcel): BookingLocation {
            return with(parcel) {
                // The `!!` reads are safe only for the non-null fields writeToParcel always
                // writes. valueOf throws IllegalArgumentException if the stored name matches no
                // constant.
                BookingLocation(
                    readDouble(),
                    readDouble(),
                    readString(),
                    readString(),
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString(),
                    if (readInt() == 0) null else BookingPlaceType.valueOf(readString()!!)
                )
            }
        }

        override fun newArray(size: Int): Array<BookingLocation?> {
            return arrayOfNulls(size)
        }
    }
}
