/*
 * Pairs a code with its full name, turns them into a two-entry map keyed "hcode" and "hname", and
 * parcels both strings.
 */
package com.kakao.rentcar.common.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class Hcode(
    val code: String,
    val fullName: String
) : Parcelable {

    fun toMap(): Map<String, String> {
        return mapOf(
            "hcode" to code,
            "hname" to fullName
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(fullName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Hcode> {
            override fun createFromParcel(parcel: Parcel): Hcode = Hcode(parcel)
            override fun newArray(size: Int): Array<Hcode?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads code, then fullName, matching writeToParcel; !! throws if either string comes back
     * null.
     */
    private constructor(parcel: Parcel) : this(
        code = parcel.readString()!!,
        fullName = parcel.readString()!!
    )
}
