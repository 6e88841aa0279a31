/*
 * Holds the four text fields of one insurance option and parcels them as strings in declaration
 * order. CREATOR reads them back in the same order.
 */
package com.kakao.rentcar.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class Insurance(
    val name: String,
    val subText: String,
    val indemnificationFee: String,
    val coverageFare: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Insurance> {
            // Each !! throws on a null string, so the read order must match writeToParcel field by
            // field.
            override fun createFromParcel(parcel: Parcel) = Insurance(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<Insurance>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(name)
            writeString(subText)
            writeString(indemnificationFee)
            writeString(coverageFare)
        }
    }
}
