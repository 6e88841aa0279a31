/*
 * Carries a single no-show fare that parcels as one Int; the Parcel constructor reads it back and
 * CREATOR exposes that constructor to Android.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class ReservationNoShowPenalty constructor(val fare: Int) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(fare)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReservationNoShowPenalty> {
        override fun createFromParcel(parcel: Parcel): ReservationNoShowPenalty {
            return ReservationNoShowPenalty(parcel)
        }

        override fun newArray(size: Int): Array<ReservationNoShowPenalty?> {
            return arrayOfNulls(size)
        }
    }
}
