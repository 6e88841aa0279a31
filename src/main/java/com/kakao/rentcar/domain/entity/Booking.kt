/*
 * Holds one rental booking, including its pickup and drop-off points, offers, images and fuel
 * price, and moves it across Android Parcels. Booking and each nested Parcelable write their
 * fields in a fixed order in writeToParcel. A Parcel constructor, called by the CREATOR
 * companions, reads them back in the same order. Nested values are written inline into the
 * parent's parcel, so a whole booking is one flat sequence. Any change to a field's position or
 * encoding must be made in the writer and the reader together.
 */
package com.kakao.rentcar.domain.entity

import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime

/**
 * Nullable fields are parceled in one of two ways, depending on the field: a 0/1 presence flag
 * before the value, or parcel calls that accept null directly.
 */
data class Booking(
    val id: String,
    val partner: Partner,
    val createdAt: ZonedDateTime,
    val pickup: Location,
    val dropOff: Location,
    val status: Status,
    val selectedOffer: Offer,
    val offers: List<Offer>,
    val carGroup: CarGroup?,
    val offerExpiredAt: ZonedDateTime?,
    val isDelivererEmployed: Boolean,
    val delivererContact: String?,
    val bookingImages: List<BookingImage>?,
    val changeOfferType: ChangeOfferType?,
    val contractWebUrl: String?,
    val latestFuelPrice: LatestFuelPrice,
    val isFuelAutoPayment: Boolean,
    val isCompleteByRentalCompany: Boolean,
    val reviewWebUrl: String?,
    val type: Type,
    val insurances: Insurances,
    val region: Region
) : Parcelable {
    enum class Status {
        REQUESTED,
        SUGGESTED,
        SELECTED,
        DISPATCHED,
        ON_BOARD,
        CANCELED,
        READY_TO_COMPLETE,
        COMPLETED,
        NO_SHOW
    }

    enum class Type {
        DELIVERY,
        PICKUP
    }

    /**
     * Describes one end of the trip. The booking holds two of these, read back to back as pickup
     * and then dropOff.
     */
    data class Location(
        val latitude: Double,
        val longitude: Double,
        val address: String,
        val poi: String?,
        val dateTime: ZonedDateTime,
        val message: String?,
        val memo: String?
    ) : Parcelable {
        /**
         * Reads in exactly the order writeToParcel writes. address uses !! because it is non-null
         * and so is always written as a string, while poi, message and memo may come back null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readSerializable() as ZonedDateTime,
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
            writeDouble(latitude)
            writeDouble(longitude)
            writeString(address)
            writeString(poi)
            writeSerializable(dateTime)
            writeString(message)
            writeString(memo)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Location> {
            override fun createFromParcel(parcel: Parcel) = Location(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Location>(size)
        }
    }

    data class BookingImage(
        val id: String,
        val imageUrl: String
    ) : Parcelable {
        /**
         * Computed from imageUrl at construction and never parceled, so it is rebuilt when a
         * BookingImage is read. For imageUrl "a?b=1" it becomes "a?b=1&type=thumb&opt=R600x0".
         */
        val thumbnailImageUrl: String = "$imageUrl&type=thumb&opt=R600x0"

        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
            writeString(id)
            writeString(imageUrl)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<BookingImage> {
            override fun createFromParcel(parcel: Parcel) = BookingImage(parcel)
            override fun newArray(size: Int) = arrayOfNulls<BookingImage>(size)
        }
    }

    enum class ChangeOfferType {
        CHANGED, AGREED, REPLACED
    }

    data class LatestFuelPrice(
        val fareOfTenPercent: Int,
        val price: Int,
        val date: String
    ) : Parcelable {
        /**
         * The order matters: fareOfTenPercent, then price, then the non-null date string.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
            writeInt(fareOfTenPercent)
            writeInt(price)
            writeString(date)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<LatestFuelPrice> {
            override fun createFromParcel(parcel: Parcel) = LatestFuelPrice(parcel)
            override fun newArray(size: Int) = arrayOfNulls<LatestFuelPrice>(size)
        }
    }

    /**
     * Kotlin evaluates these arguments left to right, which lets each read continue where the
     * previous one stopped. Partner, Offer, CarGroup, Insurances and Region must consume exactly
     * what their writeToParcel produced, or every later field is misread.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        Partner.CREATOR.createFromParcel(parcel),
        parcel.readSerializable() as ZonedDateTime,
        Location(parcel),
        Location(parcel),
        Status.valueOf(parcel.readString()!!),
        Offer.CREATOR.createFromParcel(parcel),
        parcel.run {
            // The element count comes first. With size 2, the loop tests 2 and 1 as true and stops
            // at 0, so it reads two offers.
            val size = readInt()
            ArrayList<Offer>(size).apply {
                var currentSize = size
                while (currentSize-- != 0) {
                    add(Offer.CREATOR.createFromParcel(parcel))
                }
            }
        },
        if (parcel.readInt() == 0) null else CarGroup.CREATOR.createFromParcel(parcel),
        parcel.readSerializable() as ZonedDateTime?,
        parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else ArrayList<BookingImage>().apply {
            // This runs only after a nonzero presence flag. The count follows the flag, matching
            // the writer's flag, size, items layout.
            val bookImages = parcel.readInt()
            var currentBookImages = bookImages
            while (currentBookImages-- != 0) {
                add(BookingImage(parcel))
            }
        },
        if (parcel.readInt() == 0) null else ChangeOfferType.valueOf(parcel.readString()!!),
        parcel.readString(),
        LatestFuelPrice(parcel),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        Type.valueOf(parcel.readString()!!),
        Insurances.CREATOR.createFromParcel(parcel),
        Region.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(id)
        partner.writeToParcel(parcel, flags)
        writeSerializable(createdAt)
        pickup.writeToParcel(parcel, flags)
        dropOff.writeToParcel(parcel, flags)
        // Enums are sent by name and read with valueOf, which throws IllegalArgumentException for
        // an unknown name. Both sides therefore need the same constant names.
        writeString(status.name)
        selectedOffer.writeToParcel(parcel, flags)
        offers.run {
            writeInt(size)
            forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // Writes 0 for null, or 1 followed by the CarGroup. The reader treats 0 as null and any
        // other value as present.
        carGroup.let {
            if (it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        // writeSerializable accepts null, and the reading side casts to ZonedDateTime? to match.
        writeSerializable(offerExpiredAt)
        // Booleans travel as ints, 1 for true and 0 for false. The reader maps any nonzero value
        // to true.
        writeInt(if (isDelivererEmployed) 1 else 0)
        writeString(delivererContact)
        // An empty non-null list writes 1 and then 0, so it reads back as an empty list rather
        // than null.
        bookingImages.let {
            if (it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(it.size)
                it.forEach { bookingImage ->
                    bookingImage.writeToParcel(this, flags)
                }
            }
        }
        // Uses the same flag scheme, with the constant's name as the payload.
        changeOfferType.let {
            if (it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(it.name)
            }
        }
        writeString(contractWebUrl)
        latestFuelPrice.writeToParcel(parcel, flags)
        writeInt(if (isFuelAutoPayment) 1 else 0)
        writeInt(if (isCompleteByRentalCompany) 1 else 0)
        writeString(reviewWebUrl)
        writeString(type.name)
        insurances.writeToParcel(parcel, flags)
        region.writeToParcel(parcel, flags)
    }

    override fun describeContents() = 0

    /**
     * Android finds a Parcelable's factory through a static field named CREATOR, which a companion
     * object with that name provides.
     */
    companion object CREATOR : Parcelable.Creator<Booking> {
        override fun createFromParcel(parcel: Parcel) = Booking(parcel)
        override fun newArray(size: Int) = arrayOfNulls<Booking>(size)
    }
}
