/*
 * Parcels a single autopay card key so it can pass between Android components, and CREATOR
 * rebuilds it.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class TPoint(
    val autopayCardKey: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(autopayCardKey)
    }

    class Creator : Parcelable.Creator<TPoint> {
        override fun createFromParcel(parcel: Parcel): TPoint {
            // The constructor needs a non-null key, so a null string read from the parcel throws
            // NullPointerException here.
            return TPoint(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TPoint?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TPoint> = Creator()
    }
}
