/*
 * Carries a free waiting time in minutes, an additional time and an additional fare, all as ints,
 * and implements Parcelable so it can be passed in a Bundle or Intent.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable

data class PremiumWaitingInfo(
        val free_min: Int,
        val additional_min: Int,
        val additional_fare: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(free_min)
        parcel.writeInt(additional_min)
        parcel.writeInt(additional_fare)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PremiumWaitingInfo> {
            // Must read in writeToParcel's order, because all three fields are ints and a mismatch
            // would go unnoticed.
            override fun createFromParcel(parcel: Parcel): PremiumWaitingInfo =
                    parcel.run { PremiumWaitingInfo(readInt(), readInt(), readInt()) }

            override fun newArray(size: Int): Array<PremiumWaitingInfo?> =
                    arrayOfNulls(size)
        }
    }

}
