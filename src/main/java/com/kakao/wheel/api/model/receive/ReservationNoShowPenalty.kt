/*
 * Wraps a single Int fare and writes it to a parcel as exactly one Int, with no header or tag.
 * ReservationProperty writes it right after its own presence flag.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable

data class ReservationNoShowPenalty(val fare: Int) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReservationNoShowPenalty> = object : Parcelable.Creator<ReservationNoShowPenalty> {
            override fun createFromParcel(parcel: Parcel): ReservationNoShowPenalty {
                return with(parcel) {
                    ReservationNoShowPenalty(readInt())
                }
            }

            override fun newArray(size: Int): Array<ReservationNoShowPenalty?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The parcel holds only this Int, so any new field must be added to both writeToParcel and
        // createFromParcel in the same position.
        dest.writeInt(fare)
    }

}
