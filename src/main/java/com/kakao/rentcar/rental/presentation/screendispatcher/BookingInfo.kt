/*
 * Carries a booking id and its kind through a Parcel by writing the id and then the enum name as
 * strings, and reading them back in that same order.
 */
package com.kakao.rentcar.rental.presentation.screendispatcher

import android.os.Parcel
import android.os.Parcelable

data class BookingInfo(val id: String, val type: BookingType) : Parcelable {

    enum class BookingType {
        RENTCAR,
        SHARING
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(type.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<BookingInfo> {
        override fun createFromParcel(parcel: Parcel): BookingInfo {
            return parcel.run {
                // Reading fails with an exception if either string is null or the stored name
                // matches no BookingType constant.
                BookingInfo(
                    readString()!!,
                    BookingType.valueOf(readString()!!)
                )
            }
        }

        override fun newArray(size: Int): Array<BookingInfo?> = arrayOfNulls(size)
    }
}
