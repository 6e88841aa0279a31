/*
 * Carries a reservation time across Android parcels with hand-written Parcelable code. The
 * timestamp is written and read back as one Serializable value, so both directions must stay in
 * step.
 */
package com.kakao.logistics.domain.model.reserve

import android.os.Parcel
import android.os.Parcelable

import java.time.ZonedDateTime

data class ReservationInfo(
    val reservedAt: ZonedDateTime
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReservationInfo> = object : Parcelable.Creator<ReservationInfo> {
            override fun createFromParcel(parcel: Parcel): ReservationInfo {
                // Reads exactly what writeToParcel wrote. Adding a field means writing and reading
                // it in the same order in both methods.
                return ReservationInfo(parcel.readSerializable() as ZonedDateTime)
            }

            override fun newArray(size: Int): Array<ReservationInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(reservedAt)
    }
}
