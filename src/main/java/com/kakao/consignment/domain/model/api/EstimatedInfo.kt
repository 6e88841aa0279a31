/*
 * Carries an estimate of time, distance and fare, with its minimum and maximum fare, and makes it
 * Parcelable as five plain ints.
 */
package com.kakao.consignment.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class EstimatedInfo(
        val time: Int,
        val distance: Int,
        val fare: Int,
        val minFare: Int,
        val maxFare: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * All fields are non-null ints, so no presence flags are written, and the order is the whole
     * format.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(time)
        writeInt(distance)
        writeInt(fare)
        writeInt(minFare)
        writeInt(maxFare)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EstimatedInfo> = object : Parcelable.Creator<EstimatedInfo> {
            // Reads the five ints in the exact order writeToParcel wrote them. Reordering either
            // side would silently swap values.
            override fun createFromParcel(source: Parcel): EstimatedInfo = EstimatedInfo(
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt()
            )
            override fun newArray(size: Int): Array<EstimatedInfo?> = arrayOfNulls(size)
        }
    }
}
