/*
 * Carries stopover fares and optional dialog text across a Parcel as three ints and a string.
 * createFromParcel reads them in the order writeToParcel writes them, and PremiumProperty embeds
 * this layout inline.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class PremiumStopoverInfo(
    val default_fare: Int,
    val min_fare: Int,
    val max_fare: Int,
    val dialogText: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<PremiumStopoverInfo> {
                override fun createFromParcel(parcel: Parcel) =
                    PremiumStopoverInfo(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString())
                override fun newArray(size: Int): Array<PremiumStopoverInfo?> = arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(default_fare)
        parcel.writeInt(min_fare)
        parcel.writeInt(max_fare)
        // writeString accepts null, so a null dialogText comes back as null.
        parcel.writeString(dialogText)
    }
}
