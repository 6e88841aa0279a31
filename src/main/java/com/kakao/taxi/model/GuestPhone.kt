/*
 * Holds a guest's country code and phone number as strings, read from JSON and parcelled in that
 * order.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GuestPhone(
        @SerializedName("country_code")
        val countryCode: String,
        @SerializedName("phone")
        val phone: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(countryCode)
        parcel.writeString(phone)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GuestPhone> {
        override fun createFromParcel(parcel: Parcel): GuestPhone {
            // Reads countryCode and then phone, matching the write order; each !! throws a
            // NullPointerException if readString returns null.
            return GuestPhone(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GuestPhone?> {
            return arrayOfNulls(size)
        }
    }

}
