/*
 * Carries pickup and drop-off details, plus an optional minimum driver age, across Android
 * Parcels. Each nullable value is written behind an int flag, 0 for null and 1 for present. The
 * reading constructors must consume fields in exactly the order writeToParcel emits them: pickup,
 * then drop-off, then the age flag and its value. createInitialData fills both ends from one
 * location, with an empty address and poi and no time.
 */
package com.kakao.rentcar.domain.entity

import android.os.Parcel
import android.os.Parcelable
import com.kakao.t.library.core.model.Location
import java.time.ZonedDateTime

data class BookingPreparingData(
        val pickupInformation: Information,
        val dropOffInformation: Information,
        val driverMinAge: DriverMinAge?
) : Parcelable {

    data class Information(
            val lat: Double?,
            val lng: Double?,
            val address: String,
            val poi: String?,
            val datetime: ZonedDateTime?
    ) : Parcelable {
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Information> = object : Parcelable.Creator<Information> {
                override fun createFromParcel(source: Parcel): Information = Information(source)
                override fun newArray(size: Int): Array<Information?> = arrayOfNulls(size)
            }
        }

        /**
         * Reads fields in the same order writeToParcel writes them, and any mismatch shifts every
         * later read. The datetime comes back through Java serialization.
         */
        constructor(source: Parcel) : this(
                if (source.readInt() == 0) null else source.readDouble(),
                if (source.readInt() == 0) null else source.readDouble(),
                source.readString()!!,
                source.readString(),
                source.readSerializable() as ZonedDateTime?
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The flag comes first so the reader knows whether a double follows; a null lat writes
            // just 0, while a lat of 37.5 writes 1 and then 37.5.
            if (lat == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeDouble(lat)
            }
            if (lng == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeDouble(lng)
            }
            dest.writeString(address)
            dest.writeString(poi)
            dest.writeSerializable(datetime)
        }
    }

    companion object {

        /**
         * A null location leaves lat and lng null at both ends.
         */
        fun createInitialData(location: Location?): BookingPreparingData =
                BookingPreparingData(
                        Information(location?.lat, location?.lng, "", "", null),
                        Information(location?.lat, location?.lng, "", "", null),
                        null
                )

        @JvmField
        val CREATOR = object : Parcelable.Creator<BookingPreparingData> {
            override fun createFromParcel(source: Parcel): BookingPreparingData = BookingPreparingData(source)
            override fun newArray(size: Int): Array<BookingPreparingData?> = arrayOfNulls(size)
        }
    }

    /**
     * The nested Information values are read directly with their CREATOR, because writeToParcel
     * calls Information.writeToParcel without writing any class header.
     */
    constructor(source: Parcel) : this(
            Information.CREATOR.createFromParcel(source),
            Information.CREATOR.createFromParcel(source),
            if (source.readInt() == 0) null else DriverMinAge.CREATOR.createFromParcel(source)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        pickupInformation.writeToParcel(dest, flags)
        dropOffInformation.writeToParcel(dest, flags)
        // Uses the same null flag as lat and lng, so the constructor reads DriverMinAge only when
        // the flag is 1.
        if (driverMinAge == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            driverMinAge.writeToParcel(dest, flags)
        }
    }
}
