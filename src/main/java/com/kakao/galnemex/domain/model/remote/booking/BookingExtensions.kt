/*
 * Holds a booking's extra options, an optional flight number plus passenger and car-seat counts,
 * as a Parcelable. One nullable string and then four ints are written, and createFromParcel reads
 * them in the same order, so both methods must stay in step.
 */
package com.kakao.galnemex.domain.model.remote.booking

import android.os.Parcel
import android.os.Parcelable

data class BookingExtensions(
    val flightNumber: String?,
    val adultCount: Int,
    val infantCount: Int,
    val carSeatMedium: Int,
    val carSeatSmall: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(flightNumber)
        parcel.writeInt(adultCount)
        parcel.writeInt(infantCount)
        parcel.writeInt(carSeatMedium)
        parcel.writeInt(carSeatSmall)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BookingExtensions> {
        override fun createFromParcel(parcel: Parcel): BookingExtensions {
            // flightNumber needs no null check, because writeString can store null and readString
            // returns it.
            return BookingExtensions(
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<BookingExtensions?> {
            return arrayOfNulls(size)
        }
    }
}
