/*
 * Pairs an optional Int fare with a description. The nullable fare is written behind a presence
 * flag: 1 followed by the value, or just 0 when it is null. The string always comes last.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable

data class ReservationPenaltyInfo(val fare: Int?, val desc: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReservationPenaltyInfo> = object : Parcelable.Creator<ReservationPenaltyInfo> {
            override fun createFromParcel(parcel: Parcel): ReservationPenaltyInfo {
                return with(parcel) {
                    // The flag is read first, and a second Int is read only when the flag is
                    // nonzero. So a null fare takes one Int slot, while a fare of 0 takes two (1,
                    // 0).
                    ReservationPenaltyInfo(if (readInt() != 0) readInt() else null, readString()!!)
                }
            }

            override fun newArray(size: Int): Array<ReservationPenaltyInfo?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            if (fare != null) {
                writeInt(1)
                writeInt(fare)
            } else {
                writeInt(0)
            }
            writeString(desc)
        }
    }

}
