/*
 * Carries a passenger's optional phone string through a Parcel as its only field.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable

data class Passenger(
    val phone: String?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phone)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Passenger> = object : Parcelable.Creator<Passenger> {
            // readString can return null, and that null goes straight into phone, so a missing
            // phone round-trips without a separate flag.
            override fun createFromParcel(parcel: Parcel): Passenger {
                return Passenger(
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Passenger?> {
                return arrayOfNulls(size)
            }
        }
    }
}
