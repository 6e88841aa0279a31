/*
 * Bundles a trip estimate: time, distance, fare and its min/max range. It serves both as a
 * Parcelable and, through toMap, as a string-keyed map. All five fields are non-null Ints, so the
 * parcel holds just five ints in declaration order with no presence flags.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class EstimatedInfo(
        /**
         * 예상 소요 시간
         */
        val time: Int,
        /**
         * 예상 주행 거리
         */
        val distance: Int,
        /**
         * 예상 대리비
         */
        val fare: Int,
        /**
         * 최소 예상 대리비
         */
        val minFare: Int,
        /**
         * 최대 예상 대리비
         */
        val maxFare: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EstimatedInfo> = Creator()
    }

    class Creator : Parcelable.Creator<EstimatedInfo> {
        override fun createFromParcel(parcelIn: Parcel) = EstimatedInfo(
                parcelIn.readInt(), // time
                parcelIn.readInt(), // distance,
                parcelIn.readInt(), // fare
                parcelIn.readInt(), // minFare
                parcelIn.readInt() // maxFare
        )

        override fun newArray(size: Int): Array<EstimatedInfo?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * This order must match createFromParcel exactly, because the ints carry no names and swapped
     * lines would silently exchange values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(time)
        writeInt(distance)
        writeInt(fare)
        writeInt(minFare)
        writeInt(maxFare)
    }

}

/**
 * minFare and maxFare become the snake_case keys min_fare and max_fare, while the other keys keep
 * the property names; for example, fare 15000 yields "fare" to 15000.
 */
fun EstimatedInfo.toMap(): Map<String, Any> =
        mapOf(
                "time" to time,
                "distance" to distance,
                "fare" to fare,
                "min_fare" to minFare,
                "max_fare" to maxFare
        )
