/*
 * Holds two Int values and a description string, written to a parcel as min, fare, then desc. The
 * CREATOR reads these three fields back in that order. ReservationProperty writes lists of these
 * records one after another, after a size count.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable

data class ReservationCancelPenalty(val min: Int, val fare: Int, val desc: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReservationCancelPenalty> = object : Parcelable.Creator<ReservationCancelPenalty> {
            override fun createFromParcel(parcel: Parcel): ReservationCancelPenalty {
                return with(parcel) {
                    // readString can return null, and the !! turns that into a
                    // NullPointerException instead of building a penalty with a null desc.
                    ReservationCancelPenalty(readInt(), readInt(), readString()!!)
                }
            }

            override fun newArray(size: Int): Array<ReservationCancelPenalty?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(min)
            writeInt(fare)
            writeString(desc)
        }
    }
}
