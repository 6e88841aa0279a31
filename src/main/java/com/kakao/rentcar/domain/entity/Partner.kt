/*
 * Carries a partner's id, name, service name and contact and makes the value Parcelable, writing
 * and reading the four fields as strings in one fixed order.
 */
package com.kakao.rentcar.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class Partner(
    val id: String?,
    val name: String,
    val serviceName: String,
    val contact: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Partner> {
        override fun createFromParcel(parcel: Parcel): Partner {
            // Reads in the same order writeToParcel writes. Only id may come back null, and a null
            // for any other field throws.
            return Partner(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Partner?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(name)
            writeString(serviceName)
            writeString(contact)
        }
    }
}
