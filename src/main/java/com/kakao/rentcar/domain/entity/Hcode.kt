/*
 * Holds a code with its full name, and can turn them into a two-entry map keyed "hcode" and
 * "hname". Both strings are parcelled in declaration order.
 */
package com.kakao.rentcar.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class Hcode(
    val code: String,
    val fullName: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Hcode> {
            // Both strings are read in the order writeToParcel writes them; a null read here
            // throws.
            override fun createFromParcel(parcel: Parcel) = Hcode(
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<Hcode>(size)
        }
    }

    fun toMap() = mapOf("hcode" to code, "hname" to fullName)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(code)
            writeString(fullName)
        }
    }
}
