/*
 * Holds a location lookup result: pickup and dropoff time rules, the region, optional redirect
 * coordinates with a toast message, and optional popup info. Only TimePolicy is Parcelable. It
 * writes and reads its fields one by one, in a fixed order, through its own Creator.
 */
package com.kakao.rentcar.domain.entity

import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime

data class LocationInfo(
    val timePolicy: TimePolicy,
    val region: Region,
    val redirection: Redirection?,
    val jejuPopupInfo: PopupInfo?,
) {
    data class Redirection(
        val lat: Double,
        val lng: Double,
        val toastMessage: String
    )

    data class TimePolicy(
        val bufferMaxHours: Int,
        val bufferMinHours: Int,
        val dropoffEndTime: String,
        val dropoffStartTime: String,
        val durationMaxHours: Int,
        val durationMinHours: Int,
        val minPickupDateTime: ZonedDateTime?,
        val pickupEndTime: String,
        val pickupStartTime: String,
        val defaultPickupDatetime: ZonedDateTime,
        val defaultDropoffDatetime: ZonedDateTime,
    ) : Parcelable {

        /**
         * Integer division drops any partial day, so 71 hours gives 2 days and 72 gives 3.
         */
        val durationMaxDays: Int
            get() = durationMaxHours / 24

        val bufferMaxDays: Int
            get() = bufferMaxHours / 24

        override fun describeContents() = 0

        /**
         * Parcel data is read back in sequence, so this order must match createFromParcel exactly,
         * or values land in the wrong fields. The ZonedDateTime values go through Java
         * serialization, and minPickupDateTime may be written as null.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                writeInt(bufferMaxHours)
                writeInt(bufferMinHours)
                writeString(dropoffEndTime)
                writeString(dropoffStartTime)
                writeInt(durationMaxHours)
                writeInt(durationMinHours)
                writeSerializable(minPickupDateTime)
                writeString(pickupEndTime)
                writeString(pickupStartTime)
                writeSerializable(defaultPickupDatetime)
                writeSerializable(defaultDropoffDatetime)
            }
        }

        class Creator : Parcelable.Creator<TimePolicy> {
            /**
             * The !! on each string means a null string in the parcel throws here. The nullable
             * cast lets minPickupDateTime be null, but both default datetimes must be present.
             */
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                TimePolicy(
                    bufferMaxHours = readInt(),
                    bufferMinHours = readInt(),
                    dropoffEndTime = readString()!!,
                    dropoffStartTime = readString()!!,
                    durationMaxHours = readInt(),
                    durationMinHours = readInt(),
                    minPickupDateTime = readSerializable() as ZonedDateTime?,
                    pickupEndTime = readString()!!,
                    pickupStartTime = readString()!!,
                    defaultPickupDatetime = readSerializable() as ZonedDateTime,
                    defaultDropoffDatetime = readSerializable() as ZonedDateTime,
                )
            }

            override fun newArray(size: Int): Array<TimePolicy?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TimePolicy> = Creator()
        }
    }

    /**
     * Presence of popup info alone marks a Jeju airport location, and presence of a redirection
     * alone marks a Jeju redirection.
     */
    fun isJejuAirportLocation() = jejuPopupInfo != null
    fun isJejuRedirection() = redirection != null
}
