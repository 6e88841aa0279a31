/*
 * Carries a retry fare offer through an Android Parcel; writeToParcel and createFromParcel must
 * keep one field order, and an extension exposes the delay scaled to a Long.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable

data class RetryFare (
    val current_fare: Int,
    val recommend_fare: Int?,
    val activation_delay: Int = 15,
    val title: String?,
    val body: String?
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(current_fare)
        // A non-null recommend_fare is written as a 1 flag, then the value, so 5000 becomes 1,
        // 5000; null writes only 0.
        parcel.writeInt(recommend_fare?.let { parcel.writeInt(1); recommend_fare } ?: 0 )
        parcel.writeInt(activation_delay)
        parcel.writeString(title)
        parcel.writeString(body)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RetryFare> {
        override fun createFromParcel(parcel: Parcel): RetryFare {
            return RetryFare(
                parcel.readInt(),
                parcel.readInt().let { if( it != 0) parcel.readInt() else null },
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RetryFare?> {
            return arrayOfNulls(size)
        }
    }
}

val RetryFare.activationDelay: Long
    get() {
        // Scales by 1000, so the default of 15 becomes 15000L.
        return this.activation_delay * 1000L
    }
