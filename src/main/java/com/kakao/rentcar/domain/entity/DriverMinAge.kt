/*
 * Models the two minimum driver ages as an enum that is Parcelable by name: writeToParcel stores
 * the constant's name, and CREATOR turns that name back into the constant with valueOf.
 */
package com.kakao.rentcar.domain.entity

import android.os.Parcel
import android.os.Parcelable

enum class DriverMinAge(
    val value: Int,
) : Parcelable {

    TWENTY_ONE(21), TWENTY_SIX(26);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        /**
         * Any age below 26 maps to TWENTY_ONE, including ages under 21; for example, 25 gives
         * TWENTY_ONE, while 26 or 30 gives TWENTY_SIX.
         */
        fun parse(age: Int): DriverMinAge =
            when {
                age < TWENTY_SIX.value -> TWENTY_ONE
                else -> TWENTY_SIX
            }

        @JvmField
        val CREATOR = object : Parcelable.Creator<DriverMinAge> {
            override fun createFromParcel(parcel: Parcel): DriverMinAge {
                // Reads back the name written by writeToParcel; a name that matches no constant
                // makes valueOf throw.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<DriverMinAge?> {
                return arrayOfNulls(size)
            }
        }
    }
}
