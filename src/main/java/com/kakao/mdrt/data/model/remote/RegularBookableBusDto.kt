/*
 * Holds one bookable regular bus run as received remotely and lets it pass through an Android
 * Parcel. writeToParcel writes the twelve fields in declaration order, and CREATOR reads them back
 * in that same order to rebuild the object.
 */
package com.kakao.mdrt.data.model.remote

import android.os.Parcel
import android.os.Parcelable

data class RegularBookableBusDto(
    val bookingId: String,
    val runDate: String,
    val busId: Long,
    val busName: String,
    val fromBusStopName: String,
    val toBusStopName: String,
    val allSeats: String,
    val allSeatsCount: Int,
    val remainSeatsCount: Int,
    val remainSeats: String,
    val routeName: String,
    val startTime: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * This order is the parcel layout, so any reordering or added field must be mirrored in
     * createFromParcel, or the values land in the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bookingId)
        out.writeString(runDate)
        out.writeLong(busId)
        out.writeString(busName)
        out.writeString(fromBusStopName)
        out.writeString(toBusStopName)
        out.writeString(allSeats)
        out.writeInt(allSeatsCount)
        out.writeInt(remainSeatsCount)
        out.writeString(remainSeats)
        out.writeString(routeName)
        out.writeString(startTime)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RegularBookableBusDto> {
            // Each string read is asserted non-null with !!, so a null string in the parcel throws
            // NullPointerException.
            override fun createFromParcel(inParcel: Parcel) = RegularBookableBusDto(
                inParcel.readString()!!, inParcel.readString()!!,
                inParcel.readLong(), inParcel.readString()!!,
                inParcel.readString()!!, inParcel.readString()!!,
                inParcel.readString()!!, inParcel.readInt(),
                inParcel.readInt(), inParcel.readString()!!,
                inParcel.readString()!!, inParcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<RegularBookableBusDto>(size)
        }
    }
}
