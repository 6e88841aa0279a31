/*
 * Holds a driver's id, phone, name, optional profile image and insurance company, and moves them
 * through an Android Parcel as five strings in a fixed order.
 */
package com.kakao.consignment.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class Driver(
    val id: String,
    val phone: String,
    val name: String,
    val profileImage: String?,
    val insuranceCompany: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Driver> {
        override fun createFromParcel(parcel: Parcel): Driver {
            // Only profileImage may be null. The other four are asserted with !!, so reading a
            // parcel where any of them is null throws a NullPointerException.
            return Driver(
                parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString(),parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Driver?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(phone)
        parcel.writeString(name)
        parcel.writeString(profileImage)
        parcel.writeString(insuranceCompany)
    }
}
