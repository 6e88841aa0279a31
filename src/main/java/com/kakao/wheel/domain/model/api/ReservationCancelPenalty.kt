/*
 * Carries one cancellation penalty tier as two Ints and a description, and round-trips it through
 * a Parcel: writeToParcel writes min, fare, desc and the Parcel constructor reads them back in
 * that same order.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class ReservationCancelPenalty constructor(
        val min: Int,
        val fare: Int,
        val desc: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(min)
        parcel.writeInt(fare)
        parcel.writeString(desc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReservationCancelPenalty> {
        override fun createFromParcel(parcel: Parcel): ReservationCancelPenalty {
            return ReservationCancelPenalty(parcel)
        }

        override fun newArray(size: Int): Array<ReservationCancelPenalty?> {
            return arrayOfNulls(size)
        }
    }
}
