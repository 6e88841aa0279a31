/*
 * Describes a rental company's identity and contact details and carries them across Android
 * components as a Parcelable. writeToParcel writes the six strings in declaration order, and the
 * Parcel constructor reads them back in that same order. Adding or reordering a field therefore
 * means changing both.
 */
package com.kakao.rentcar.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class RentalCompany(
        val id: String,
        val name: String,
        val contact: String,
        val address: String,
        val ceoName: String,
        val registrationNo: String
): Parcelable {

    /**
     * Every field is read with !!, so a parcel with any null string throws instead of producing a
     * partial object.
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
        parcel.run {
            writeString(id)
            writeString(name)
            writeString(contact)
            writeString(address)
            writeString(ceoName)
            writeString(registrationNo)
        }
    }

    override fun describeContents() = 0

    /**
     * Naming the companion object CREATOR gives the class the static CREATOR field Android uses to
     * rebuild it.
     */
    companion object CREATOR : Parcelable.Creator<RentalCompany> {
        override fun createFromParcel(parcel: Parcel): RentalCompany {
            return RentalCompany(parcel)
        }

        override fun newArray(size: Int): Array<RentalCompany?> {
            return arrayOfNulls(size)
        }
    }
}
