/*
 * Wraps a nullable passenger phone number and makes it Parcelable by hand for passing between
 * Android components.
 */
package com.kakao.consignment.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class Passenger(
    val phone: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Passenger> = Creator()
    }

    class Creator : Parcelable.Creator<Passenger> {
        /**
         * Reads the one string writeToParcel writes, so a null phone comes back as null rather
         * than failing.
         */
        override fun createFromParcel(parcel: Parcel): Passenger = Passenger(parcel.readString())

        override fun newArray(size: Int): Array<Passenger?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phone)
    }
}
