/*
 * Holds a penalty notice with an optional fare. The nullable fare is parcelled as an Int flag,
 * followed by the value only when present, then desc, and the constructor must consume exactly
 * that sequence.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class ReservationPenaltyInfo constructor(
        val fare: Int?,
        val desc: String,
) : Parcelable {
    /**
     * A zero flag yields null without reading further, while any other flag reads the next Int as
     * the fare, so flag 1 followed by 5000 gives fare 5000.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // a presence flag precedes the nullable fare
        if (fare == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(fare)
        }
        parcel.writeString(desc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReservationPenaltyInfo> {
        override fun createFromParcel(parcel: Parcel): ReservationPenaltyInfo {
            return ReservationPenaltyInfo(parcel)
        }

        override fun newArray(size: Int): Array<ReservationPenaltyInfo?> {
            return arrayOfNulls(size)
        }
    }
}
