/*
 * Carries a passenger's optional phone number and lets it cross Android Parcel boundaries as a
 * single nullable string.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class Passenger(
    val phone: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(phone)
    }

    class Creator : Parcelable.Creator<Passenger> {
        override fun createFromParcel(parcel: Parcel) =
            Passenger(parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<Passenger>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Passenger> = Creator()
    }
}
