/*
 * Packs the pickup details, the drop-off details and the driver minimum age into a hand-written
 * Parcelable so they can travel between Android components. Writing hands each part its own
 * writeToParcel in the order pickup, drop-off, age. The CREATOR reads them back in that same
 * order, so both sides must change together.
 */
package com.kakao.rentcar.rental.domain.entity

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime

data class BookingPreparingData(
    val pickupInformation: Information,
    val dropOffInformation: Information,
    val driverMinAge: DriverMinAge
) : Parcelable {

    override fun describeContents() = 0

    /**
     * This field order is the format on the parcel; reordering only one side would swap pickup and
     * drop-off when read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        pickupInformation.writeToParcel(parcel, flags)
        dropOffInformation.writeToParcel(parcel, flags)
        driverMinAge.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<BookingPreparingData> {
        /**
         * The first Information read becomes pickup and the second drop-off; the age comes from
         * the creator that parcelableCreator finds for DriverMinAge.
         */
        override fun createFromParcel(parcel: Parcel) =
            BookingPreparingData(
                Information.createFromParcel(parcel),
                Information.createFromParcel(parcel),
                parcelableCreator<DriverMinAge>().createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<BookingPreparingData?> = arrayOfNulls(size)
    }

    data class Information(
        val lat: Double,
        val lng: Double,
        val address: String,
        val poi: String?,
        val datetime: ZonedDateTime
    ) : Parcelable {

        override fun describeContents() = 0

        /**
         * Writes the fields in declaration order, with datetime going through Java serialization;
         * the reader below expects exactly this sequence.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeDouble(lat)
            parcel.writeDouble(lng)
            parcel.writeString(address)
            parcel.writeString(poi)
            parcel.writeSerializable(datetime)
        }

        companion object CREATOR : Parcelable.Creator<Information> {
            /**
             * A null address in the parcel throws here, while a null poi is kept as null.
             */
            override fun createFromParcel(parcel: Parcel) =
                Information(
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readSerializable() as ZonedDateTime
                )

            override fun newArray(size: Int): Array<Information?> = arrayOfNulls(size)
        }
    }
}
