/*
 * Holds a pair of Long bounds, min and max, that can be passed through an Android Parcel.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class ReservationAvailableTime(
    val min: Long,
    val max: Long
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReservationAvailableTime> = Creator()
    }

    class Creator : Parcelable.Creator<ReservationAvailableTime> {
        /**
         * Arguments are evaluated left to right, so the first long read becomes min, which matches
         * the order writeToParcel uses.
         */
        override fun createFromParcel(parcel: Parcel) = ReservationAvailableTime(parcel.readLong(), parcel.readLong())
        override fun newArray(size: Int): Array<ReservationAvailableTime?> = arrayOfNulls(size)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(min)
        parcel.writeLong(max)
    }
}
