/*
 * Carries three waiting values across a Parcel as bare ints, with no flags or tags. Reading
 * depends only on position: DEFAULT_WAITING_INFO(15, 10, 3000) writes 15, 10, 3000 and reads back
 * as free_min 15, additional_min 10, additional_fare 3000.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class PremiumWaitingInfo(
    val free_min: Int,
    val additional_min: Int,
    val additional_fare: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<PremiumWaitingInfo> {
                override fun createFromParcel(parcel: Parcel) =
                    PremiumWaitingInfo(parcel.readInt(), parcel.readInt(), parcel.readInt())
                override fun newArray(size: Int): Array<PremiumWaitingInfo?> = arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(free_min)
        parcel.writeInt(additional_min)
        parcel.writeInt(additional_fare)
    }
}
