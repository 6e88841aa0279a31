/*
 * Holds the driver's arrival time, waiting time and no-show fare, and writes them to a Parcel for
 * passing between components.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class CancelPenalty(
    val driverArrivedAt: Date?,
    val driverWaitingTime: Int,
    val noshowFare: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Date goes through Java serialization, so a null arrival time is written and read
        // back as null.
        parcel.writeSerializable(driverArrivedAt)
        parcel.writeInt(driverWaitingTime)
        parcel.writeInt(noshowFare)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CancelPenalty> {
            // Fields are read in write order, so changing only one side would shift the two ints.
            override fun createFromParcel(parcel: Parcel): CancelPenalty = CancelPenalty(
                parcel.readSerializable() as Date?,
                parcel.readInt(),
                parcel.readInt()
            )
            override fun newArray(size: Int): Array<CancelPenalty?> = arrayOfNulls(size)
        }
    }
}
