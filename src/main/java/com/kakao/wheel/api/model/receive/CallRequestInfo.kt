/*
 * Holds a quote identifier, estimated fare, dispatch probability and dispatch time, and
 * round-trips them through a Parcel. writeToParcel and the private constructor share one field
 * order, and each nullable number is preceded by a presence flag.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable

data class CallRequestInfo (
        val quote_uuid: String?,
        val estimated_ai_fare: Int?,
        val estimated_dispatch_probability: Float?,
        val estimated_dispatch_time: Int
) : Parcelable {

    /**
     * Each flag int decides whether the next value is read; skipping a flag would shift every
     * later field out of place.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            if(parcel.readInt() != 0) {
                parcel.readInt()
            } else {
                null
            },
            if(parcel.readInt() != 0){
                parcel.readFloat()
            } else {
                null
            },
            parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(quote_uuid)
        // For a fare of 1200 this writes 1 then 1200; for null it writes only 0, so the reader
        // skips the value.
        if(estimated_ai_fare != null) {
            parcel.writeInt(1)
            parcel.writeInt(estimated_ai_fare)
        } else {
            parcel.writeInt(0)
        }
        if(estimated_dispatch_probability != null) {
            parcel.writeInt(1)
            parcel.writeFloat(estimated_dispatch_probability)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeInt(estimated_dispatch_time)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CallRequestInfo> {
        override fun createFromParcel(parcel: Parcel): CallRequestInfo {
            return CallRequestInfo(parcel)
        }

        override fun newArray(size: Int): Array<CallRequestInfo?> {
            return arrayOfNulls(size)
        }
    }
}
