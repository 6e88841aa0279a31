/*
 * Carries a title, a message, a recommended fare and an estimated fare, and implements Parcelable
 * so it can be passed in a Bundle or Intent.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable

data class RecommendedFare(
        val title: String,
        val message: String,
        val recommend_fare: Int,
        val estimated_fare: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeInt(recommend_fare)
        parcel.writeInt(estimated_fare)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecommendedFare> {
            // Reads the two strings and then the two ints, matching the write order; the !! throws
            // if either string comes back null.
            override fun createFromParcel(parcel: Parcel): RecommendedFare =
                    parcel.run { RecommendedFare(readString()!!, readString()!!, readInt(), readInt()) }

            override fun newArray(size: Int): Array<RecommendedFare?> =
                    arrayOfNulls(size)
        }
    }
}
