/*
 * Holds one driving record (id, start and end times, distance, optional waiting duration) and
 * writes it to an Android Parcel. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Driving(val id: String,
                   val start_at: Date,
                   val end_at: Date,
                   val distance: Int,
                   val waiting_duration: Int?) : Parcelable {
    /**
     * Mirrors writeToParcel: both dates come back through Java serialization, and a null id string
     * throws.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readSerializable() as Date,
            parcel.readSerializable() as Date,
            parcel.readInt(),
            parcel.readInt().let { flag -> if (flag != 0) parcel.readInt() else null }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeSerializable(start_at)
        parcel.writeSerializable(end_at)
        parcel.writeInt(distance)
        // Writes a flag of 1 followed by the value, or a 0 alone, so the reader knows whether
        // another int follows.
        if (waiting_duration != null) {
            parcel.writeInt(1)
            parcel.writeInt(waiting_duration)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Driving> {
        override fun createFromParcel(parcel: Parcel) = Driving(parcel)
        override fun newArray(size: Int) = arrayOfNulls<Driving>(size)
    }
}
