/*
 * Lists the two minimum driver ages and makes them Parcelable by writing the constant name, then
 * rebuilding it with valueOf.
 */
package com.kakao.rentcar.rental.domain.entity

import android.os.Parcel
import android.os.Parcelable

enum class DriverMinAge(val value: Int) : Parcelable {

    TWENTY_ONE(21),
    TWENTY_SIX(26);

    class Creator : Parcelable.Creator<DriverMinAge> {
        /**
         * Throws if the string read is null or matches no constant name.
         */
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<DriverMinAge?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.name)
    }

    /**
     * parse(25) gives TWENTY_ONE, while parse(26) or parse(30) gives TWENTY_SIX.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DriverMinAge> = Creator()

        // Anything below the higher limit falls back to the lower one
        fun parse(value: Int) = if (value < TWENTY_SIX.value) TWENTY_ONE else TWENTY_SIX
    }


}
