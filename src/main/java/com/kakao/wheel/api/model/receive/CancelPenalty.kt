/*
 * Holds the driver's arrival time, waiting time and no-show fare, and parcels them in a fixed
 * order shared by writeToParcel and the private constructor.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class CancelPenalty (
        val driver_arrived_at: Date?,
        val driver_waiting_time: Int,
        val noshow_fare: Int
) : Parcelable {
    /**
     * The Date travels as a Serializable, so a null arrival time comes back as null through the
     * nullable cast.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readSerializable() as Date?,
            parcel.readInt(),
            parcel.readInt()
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(driver_arrived_at)
        parcel.writeInt(driver_waiting_time)
        parcel.writeInt(noshow_fare)
    }

    companion object CREATOR : Parcelable.Creator<CancelPenalty> {
        override fun createFromParcel(parcel: Parcel): CancelPenalty {
            return CancelPenalty(parcel)
        }

        override fun newArray(size: Int): Array<CancelPenalty?> {
            return arrayOfNulls(size)
        }
    }

}
