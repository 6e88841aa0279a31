/*
 * Holds a min and a fare, written to a Parcel as two ints; PremiumProperty nests one inside its
 * own parcel data.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable

data class PremiumNoShowPenalty(val min: Int, val fare: Int) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PremiumNoShowPenalty> {
            // Reads min before fare, matching the order in writeToParcel.
            override fun createFromParcel(parcel: Parcel) = PremiumNoShowPenalty(parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<PremiumNoShowPenalty>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(min)
        dest.writeInt(fare)
    }
}
