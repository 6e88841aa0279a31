/*
 * Holds one driver position sample (time, coordinates, heading angle and a key) and lets it travel
 * through an Android Parcel. writeToParcel and CREATOR must handle the same fields in the same
 * order. Each nullable number is preceded by an int flag, 0 for null and 1 for present.
 */
package com.kakao.consignment.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class DriverLocation(
        val time: Int?,
        val lat: Double?,
        val lng: Double?,
        val angle: Float?,
        val drKey: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (time == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(time)
        }

        if (lat == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(lat)
        }

        if (lng == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(lng)
        }

        if (angle == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeFloat(angle)
        }

        // No flag here, because writeString can carry a null string by itself.
        writeString(drKey)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DriverLocation> = object : Parcelable.Creator<DriverLocation> {
            // Each value is read only when its flag is nonzero, which keeps the read position
            // aligned with what was written.
            override fun createFromParcel(source: Parcel): DriverLocation = DriverLocation(
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readDouble(),
                    if (source.readInt() == 0) null else source.readDouble(),
                    if (source.readInt() == 0) null else source.readFloat(),
                    source.readString()
            )
            override fun newArray(size: Int): Array<DriverLocation?> = arrayOfNulls(size)
        }
    }
}
