/*
 * Explore and its nested CarModel and Filter are moved through Android Parcels by hand-written
 * serialization. At each level, writeToParcel writes fields in a fixed order and the CREATOR reads
 * them back in exactly that order. Nested objects are written inline by calling the child's
 * writeToParcel and read through the child's CREATOR. Lists are written as a count followed by
 * their elements. Adding or reordering a field therefore needs matching edits on both sides.
 */
package com.kakao.rentcar.rental.domain.entity

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime

data class Explore(
    val title: String,
    val backgroundImageUrl: String,
    val backGroundColor: String,
    val pickupDatetime: ZonedDateTime,
    val dropoffDatetime: ZonedDateTime,
    val lat: Double?,
    val lng: Double?,
    val poi: String?,
    val carModels: List<CarModel>
) : Parcelable {
    data class CarModel(
        val id: String,
        val title: String,
        val fare: Long,
        val carImageUrl: String?,
        val driverMinAge: Int,
        val filter: Filter
    ) : Parcelable {

        data class Filter(
            val segmentGroups: List<SegmentGroup>,
            val insuranceTypes: List<InsuranceType>,
            val isPremium: Boolean,
            val isSpecialOffer: Boolean
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Wire layout: segment-group count, each group's name, insurance-type count, each
             * type's own parcel form, then two ints for the flags; createFromParcel reads this
             * same sequence.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                with(parcel) {
                    // segmentGroups
                    writeInt(segmentGroups.size)
                    segmentGroups.forEach {
                        // Groups travel by name so the reader can rebuild them with valueOf, which
                        // throws if the name is not found.
                        writeString(it.name)
                    }
                    // insuranceTypes
                    writeInt(insuranceTypes.size)
                    insuranceTypes.forEach {
                        it.writeToParcel(parcel, flags)
                    }

                    // Booleans are written as 1 or 0, and the reader treats any nonzero value as
                    // true.
                    writeInt(if (isPremium) 1 else 0)
                    writeInt(if (isSpecialOffer) 1 else 0)
                }
            }

            companion object CREATOR : Parcelable.Creator<Filter> {
                override fun createFromParcel(parcel: Parcel): Filter = with(parcel) {
                    val segmentGroups = arrayListOf<SegmentGroup>().apply {
                        // The count written earlier drives the loop; a count of 3 consumes three
                        // strings before the insurance-type count is read.
                        repeat(readInt()) {
                            add(SegmentGroup.valueOf(parcel.readString()!!))
                        }
                    }
                    val insuranceTypes = arrayListOf<InsuranceType>().apply {
                        repeat(readInt()) {
                            // Each InsuranceType is read through the kotlinx.parcelize creator
                            // lookup, mirroring its own writeToParcel on the write side.
                            add(parcelableCreator<InsuranceType>().createFromParcel(parcel))
                        }
                    }

                    // Arguments evaluate in source order, so isPremium is read before
                    // isSpecialOffer, matching the write order.
                    Filter(segmentGroups,
                        insuranceTypes,
                        isPremium = readInt() != 0,
                        isSpecialOffer = readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<Filter?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Order: id, title, fare, nullable image URL, minimum age, then the Filter inline.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(id)
                writeString(title)
                writeLong(fare)
                writeString(carImageUrl)
                writeInt(driverMinAge)
                filter.writeToParcel(parcel, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<CarModel> {
            /**
             * id and title are asserted non-null, while carImageUrl may come back null.
             * Filter.CREATOR continues from the parcel position right after driverMinAge.
             */
            override fun createFromParcel(parcel: Parcel): CarModel = with(parcel) {
                CarModel(
                    readString()!!,
                    readString()!!,
                    readLong(),
                    readString(),
                    readInt(),
                    Filter.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<CarModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            writeString(backgroundImageUrl)
            writeString(backGroundColor)
            // ZonedDateTime is Serializable, so it goes through Java serialization and is cast
            // back on read.
            writeSerializable(pickupDatetime)
            writeSerializable(dropoffDatetime)

            // Each nullable double is prefixed by a presence flag. Null writes only 0, while 37.5
            // writes 1 and then 37.5, and the reader checks the flag before reading a double.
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
            writeString(poi)

            // The count precedes the models so createFromParcel knows how many CarModel records to
            // read.
            writeInt(carModels.size)
                carModels.forEach {
                    it.writeToParcel(parcel, flags)
                }
        }
    }

    companion object CREATOR : Parcelable.Creator<Explore> {
        /**
         * Constructor arguments evaluate in order, consuming fields in the sequence writeToParcel
         * produced; the three leading strings are asserted non-null.
         */
        override fun createFromParcel(parcel: Parcel): Explore = with(parcel) {
            Explore(
                readString()!!,
                readString()!!,
                readString()!!,
                readSerializable() as ZonedDateTime,
                readSerializable() as ZonedDateTime,
                if (readInt() == 0) null else readDouble(),
                if (readInt() == 0) null else readDouble(),
                readString(),
                arrayListOf<CarModel>().apply {
                    repeat(readInt()) {
                        add(CarModel.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<Explore?> = arrayOfNulls(size)
    }
}
