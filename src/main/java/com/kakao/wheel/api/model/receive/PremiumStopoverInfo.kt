/*
 * Carries a stopover's default fare with its minimum and maximum fares as three ints, and
 * implements Parcelable so it can be passed in a Bundle or Intent.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable

data class PremiumStopoverInfo(
        val default_fare: Int,
        val min_fare: Int,
        val max_fare: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(default_fare)
        parcel.writeInt(min_fare)
        parcel.writeInt(max_fare)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PremiumStopoverInfo> {
            // Reads the ints in the order writeToParcel wrote them; reordering either side alone
            // would silently swap fares.
            override fun createFromParcel(parcel: Parcel): PremiumStopoverInfo =
                    parcel.run { PremiumStopoverInfo(readInt(), readInt(), readInt()) }

            override fun newArray(size: Int): Array<PremiumStopoverInfo?> =
                    arrayOfNulls(size)
        }
    }
}
