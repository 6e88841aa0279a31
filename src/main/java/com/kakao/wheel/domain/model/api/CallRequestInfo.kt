/*
 * Holds a call quote's fare, dispatch probability and dispatch time, and moves them through a
 * Parcel, restoring each field in the order it was written.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class CallRequestInfo(
    val quoteUuid: String?,
    val estimatedAiFare: Int?,
    val estimatedDispatchProbability: Float?,
    val estimatedDispatchTime: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readFloat() },
        parcel.readInt()
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(quoteUuid)
        estimatedAiFare?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        estimatedDispatchProbability?.let {
            out.writeInt(1)
            out.writeFloat(it)
        } ?: out.writeInt(0)
        out.writeInt(estimatedDispatchTime)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CallRequestInfo> {
        override fun createFromParcel(parcel: Parcel) = CallRequestInfo(parcel)

        override fun newArray(size: Int) = arrayOfNulls<CallRequestInfo>(size)
    }
}
