/*
 * Bundles a location's booking time rules, its region, an optional redirect target and optional
 * popup info, and moves them between Android components as a hand-written Parcelable. Writing and
 * reading must mirror each other exactly. LocationInfo writes the time policy, then the region,
 * then the redirection and the popup info, and CREATOR reads them back in that same order.
 * TimePolicy and Redirection have their own writers and creators, while Region and PopupInfo are
 * rebuilt through kotlinx.parcelize's parcelableCreator.
 */
package com.kakao.rentcar.rental.domain.entity

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime

data class LocationInfo(
    val timePolicy: TimePolicy,
    val region: Region,
    val redirection: Redirection?,
    val jejuPopupInfo:PopupInfo?
) : Parcelable {
    /**
     * True whenever a redirection is present; no other field is checked.
     */
    val isJejuRedirection:Boolean
    get() = redirection != null

    /**
     * True whenever popup info is present.
     */
    val isJejuAirportLocation:Boolean
    get() = jejuPopupInfo != null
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
        val defaultDropoffDatetime: ZonedDateTime
    ) : Parcelable {
        /**
         * Integer division truncates, so 47 hours gives 1 day and 23 hours gives 0.
         */
        val bufferMaxDays: Int
            get() = (bufferMaxHours / 24)

        val durationMaxDays: Int
            get() = durationMaxHours / 24

        override fun describeContents(): Int = 0

        /**
         * The write order must match the constructor argument order in createFromParcel. Swapping
         * two Int writes would corrupt values without any error. ZonedDateTime values go through
         * Java serialization, and minPickupDateTime may be written as null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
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

        companion object CREATOR : Parcelable.Creator<TimePolicy> {
            override fun createFromParcel(parcel: Parcel): TimePolicy = parcel.run {
                // Each readString()!! throws if the parcel holds a null string. The writer cannot
                // produce one, because those properties are non-null.
                TimePolicy(
                    readInt(),
                    readInt(),
                    readString()!!,
                    readString()!!,
                    readInt(),
                    readInt(),
                    readSerializable() as ZonedDateTime?,
                    readString()!!,
                    readString()!!,
                    readSerializable() as ZonedDateTime,
                    readSerializable() as ZonedDateTime
                )
            }
            override fun newArray(size: Int): Array<TimePolicy?> = arrayOfNulls(size)
        }
    }

    data class Redirection(
        val lat: Double,
        val lng: Double,
        val toastMessage: String
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            writeDouble(lat)
            writeDouble(lng)
            writeString(toastMessage)
        }

        companion object CREATOR : Parcelable.Creator<Redirection> {
            override fun createFromParcel(parcel: Parcel): Redirection = parcel.run {
                // Reads lat before lng, matching the write order.
                Redirection(readDouble(), readDouble(), readString()!!)
            }
            override fun newArray(size: Int): Array<Redirection?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        // Non-null nested values are written inline with no presence flag, so the reader must call
        // their creators directly.
        timePolicy.writeToParcel(dest, flags)
        region.writeToParcel(dest, flags)

        if (redirection == null) {
            writeInt(0)
        } else {
            writeInt(1)
            redirection.writeToParcel(dest, flags)
        }

        if (jejuPopupInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            jejuPopupInfo.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<LocationInfo> {
        override fun createFromParcel(parcel: Parcel): LocationInfo = parcel.run {
            LocationInfo(
                TimePolicy.createFromParcel(parcel),
                parcelableCreator<Region>().createFromParcel(parcel),
                if (readInt() == 0) null else Redirection.createFromParcel(parcel),
                if (readInt() == 0) null else parcelableCreator<PopupInfo>().createFromParcel(parcel)
            )
        }
        override fun newArray(size: Int): Array<LocationInfo?> = arrayOfNulls(size)
    }
}
