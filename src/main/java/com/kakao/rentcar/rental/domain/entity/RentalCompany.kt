/*
 * Carries a rental company's six text fields and lets Android pass it between components as a
 * Parcelable, writing each field as a string and rebuilding them in the same order.
 */
package com.kakao.rentcar.rental.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class RentalCompany(
    val id: String,
    val name: String,
    val contact: String,
    val address: String,
    val ceoName: String,
    val registrationNo: String
) : Parcelable {
    /**
     * Reads the strings back in exactly the order writeToParcel writes them; a null string makes
     * !! throw, so every field must be non-null when written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(contact)
        parcel.writeString(address)
        parcel.writeString(ceoName)
        parcel.writeString(registrationNo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RentalCompany> {
        override fun createFromParcel(parcel: Parcel): RentalCompany {
            return RentalCompany(parcel)
        }

        override fun newArray(size: Int): Array<RentalCompany?> {
            return arrayOfNulls(size)
        }
    }
}
