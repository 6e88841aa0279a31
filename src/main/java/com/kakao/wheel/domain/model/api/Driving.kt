/*
 * Describes one driving segment: id, start and end times, distance and optional waiting time. It
 * serializes the segment through Parcel, with writeToParcel and Creator.createFromParcel sharing
 * one fixed field order. Only waitingDuration carries a presence flag, so id must never be null.
 * Both dates travel through Java serialization.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

 data class Driving(
        /**
         * ID 값
         */
        val id: String,
        /**
         * 출발 시간
         */
        val startAt: Date,
        /**
         * 종료 시간
         */
        val endAt: Date,
        /**
         * 해당 이동 구간의 이동거리
         */
        val distance: Int,
        /**
         * 대기시간
         */
        val waitingDuration: Int?
        ) : Parcelable{
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Driving> = Creator()
        }

        class Creator : Parcelable.Creator<Driving> {
                /**
                 * readString()!! throws if the id read back is null, and the casts assume the
                 * serialized objects are Dates.
                 */
                override fun createFromParcel(parcelIn: Parcel) = Driving(
                        parcelIn.readString()!!, // id
                        parcelIn.readSerializable() as Date, // startAt
                        parcelIn.readSerializable() as Date, // endAt
                        parcelIn.readInt(), // distance,
                        if (parcelIn.readInt() == 0) null else parcelIn.readInt() // waitingDuration
                )

                override fun newArray(size: Int): Array<Driving?> = arrayOfNulls(size)

        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(id)
        writeSerializable(startAt)
        writeSerializable(endAt)
        writeInt(distance)
        // A null is written as 0 alone; otherwise 1 precedes the value, so 90 is written as 1, 90.
        if (waitingDuration == null)
            writeInt(0)
        else{
            writeInt(1)
            writeInt(waitingDuration)
        }
        }
}
