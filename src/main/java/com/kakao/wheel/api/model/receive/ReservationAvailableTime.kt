/*
 * Holds a min and max pair of Long values and writes them to an Android Parcel, min then max.
 * createFromParcel reads them back in that same order. ReservationProperty embeds this object
 * inline in its own parcel.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable

data class ReservationAvailableTime(val min: Long, val max: Long) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReservationAvailableTime> = object : Parcelable.Creator<ReservationAvailableTime> {
            override fun createFromParcel(parcel: Parcel): ReservationAvailableTime {
                return with(parcel) {
                    // Kotlin evaluates arguments left to right, so the first readLong fills min
                    // and the second fills max, matching writeToParcel.
                    ReservationAvailableTime(readLong(), readLong())
                }
            }

            override fun newArray(size: Int): Array<ReservationAvailableTime?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(min)
        dest.writeLong(max)
    }
}
