/*
 * Holds a booking's driver details as an Android Parcelable. writeToParcel writes five strings and
 * then the optional review score, and createFromParcel reads them back in that same order, so
 * adding, removing or reordering a field means changing both methods together.
 */
package com.kakao.galnemex.domain.model.remote.booking

import android.os.Parcel
import android.os.Parcelable

data class BookingDriver(
    val firstName: String,
    val profilePicture: String,
    val model: String,
    val make: String,
    val carNumber: String,
    val reviewScore: Int?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(profilePicture)
        parcel.writeString(model)
        parcel.writeString(make)
        parcel.writeString(carNumber)
        // Presence flag followed by the value when the score is set
        if (reviewScore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(reviewScore)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BookingDriver> {
        override fun createFromParcel(parcel: Parcel): BookingDriver {
            // A flag of 0 gives a null score; any other flag reads the next int, so a score of 0
            // comes back as 0, not null.
            return BookingDriver(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<BookingDriver?> {
            return arrayOfNulls(size)
        }
    }
}
