package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * One safe-return contact: the name shown and the phone number the ride is shared with.
 */
data class Contact(
    @SerializedName("name") val name: String,
    @SerializedName("phone") val phone: String,
    // The server's mark of a number that cannot receive the shared ride.
    @SerializedName("restricted") val restricted: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Contact> {
            override fun createFromParcel(parcel: Parcel) = Contact(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() == 1
            )

            override fun newArray(size: Int) = arrayOfNulls<Contact>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeInt(if (restricted) 1 else 0)
    }
}
