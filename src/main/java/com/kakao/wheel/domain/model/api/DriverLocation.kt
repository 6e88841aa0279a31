/*
 * Holds one driver position sample and lets Android pass it between components as a Parcelable.
 * writeToParcel and Creator.createFromParcel must mirror each other: the fields go in the order
 * time, lat, lng, angle, then drKey, and each nullable number is framed by a presence int. Moving
 * or retyping a field on only one side misaligns every later read.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class DriverLocation(
        /**
         * 위치 시간
         */
        val time: Int?,
        /**
         * 위도
         */
        val lat: Double?,
        /**
         * 경도
         */
        val lng: Double?,
        /**
         * 기사의 진행방향
         */
        val angle: Float?,
        /**
         * 기사 키
         */
        val drKey: String?
) : Parcelable {
        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<DriverLocation> = Creator()
        }

        class Creator : Parcelable.Creator<DriverLocation> {
                // Each nullable value is preceded by a presence flag (0 = null)
                override fun createFromParcel(parcel: Parcel) = DriverLocation(
                        if (parcel.readInt() == 0) null else parcel.readInt(), // time
                        if (parcel.readInt() == 0) null else parcel.readDouble(), // lat
                        if (parcel.readInt() == 0) null else parcel.readDouble(), // lng
                        if (parcel.readInt() == 0) null else parcel.readFloat(), // angle
                        parcel.readString() // drkey
                )

                /**
                 * Array slots start as null.
                 */
                override fun newArray(size: Int): Array<DriverLocation?> = arrayOfNulls(size)
        }

        override fun describeContents() = 0

        /**
         * For example, time = null and lat = 37.5 write 0 for time with no value after it, then 1
         * followed by 37.5; the reader sees the 0 and moves straight to lat's flag.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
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

                // drKey has no flag because Parcel's string methods already carry null.
                writeString(drKey)
        }
}
