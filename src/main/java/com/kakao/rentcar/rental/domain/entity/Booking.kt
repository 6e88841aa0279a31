/*
 * Converts a car-rental booking and its nested pickup, drop-off, fuel-price and image records to
 * and from an Android Parcel. Each type pairs a hand-written writeToParcel with a CREATOR whose
 * createFromParcel reads the same values in the same order. Booking calls the nested types'
 * writers and creators, and uses parcelableCreator to read Partner, Offer, Insurances and Region.
 * The Parcel carries no field names, so any change to the order on one side must be made on the
 * other side too.
 */
package com.kakao.rentcar.rental.domain.entity

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime

/**
 * Equality and copy come from the data class, but parcelling is written by hand below. A new
 * constructor property therefore needs matching lines in both writeToParcel and createFromParcel.
 */
data class Booking(
    val id: String,
    val partner: Partner,
    val pickup: Location,
    val dropOff: Location,
    val status: Status,
    val selectedOffer: Offer,
    val offers: List<Offer>,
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
    val region: Region,
    val segmentCarType: String,
    val insuranceType: String
) : Parcelable {
    /**
     * Stored in the Parcel by name. Renaming a constant breaks reading of parcels written under
     * the old name, because valueOf throws IllegalArgumentException on a name it does not know.
     */
    enum class Status {
        SELECTED, DISPATCHED, ON_BOARD, CANCELED, COMPLETED, NO_SHOW, UNKNOWN
    }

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
         * Returns 0 because no file descriptors are written into the parcel.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeDouble(latitude)
            parcel.writeDouble(longitude)
            parcel.writeString(address)
            parcel.writeString(poi)
            // The date-time is written as a Serializable object rather than as primitive fields,
            // and createFromParcel casts it back.
            parcel.writeSerializable(dateTime)
            parcel.writeString(message)
            parcel.writeString(memo)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Location> {
                override fun createFromParcel(parcel: Parcel): Location {
                    // Reads in write order: two doubles, address, poi, the serialized date-time,
                    // message and memo. The !! on address matches its non-null property, while the
                    // other three strings may come back null.
                    return Location(
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readSerializable() as ZonedDateTime,
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Location?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    enum class ChangeOfferType {
        CHANGED, AGREED, REPLACED
    }

    enum class Type {
        DELIVERY, PICKUP, UNKNOWN
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in constructor order. Nested objects write straight into the same Parcel with
     * no length prefix, so each reader must consume exactly what its writer produced.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        partner.writeToParcel(parcel, flags)
        pickup.writeToParcel(parcel, flags)
        dropOff.writeToParcel(parcel, flags)
        parcel.writeString(status.name)
        selectedOffer.writeToParcel(parcel, flags)
        // The count comes before the items so the reader knows how many Offers to read. For an
        // empty list 0 is written, and on the read side (1..0) is an empty range, which gives an
        // empty list.
        parcel.writeInt(offers.size)
        offers.forEach {
            it.writeToParcel(parcel, flags)
        }
        // Booleans are written as 1 or 0 and read back as "not zero".
        parcel.writeInt(if (isDelivererEmployed) 1 else 0)
        parcel.writeString(delivererContact)
        // A leading 0 or 1 flag tells null apart from an empty list. Null writes only 0, while an
        // empty list writes 1 and then size 0, and the reader restores each case.
        if (bookingImages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bookingImages.size)
            bookingImages.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // Uses the same flag scheme for the nullable enum: 0 alone for null, otherwise 1 followed
        // by the constant's name.
        if (changeOfferType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(changeOfferType.name)
        }
        parcel.writeString(contractWebUrl)
        latestFuelPrice.writeToParcel(parcel, flags)
        parcel.writeInt(if (isFuelAutoPayment) 1 else 0)
        parcel.writeInt(if (isCompleteByRentalCompany) 1 else 0)
        parcel.writeString(reviewWebUrl)
        parcel.writeString(type.name)
        insurances.writeToParcel(parcel, flags)
        region.writeToParcel(parcel, flags)
        parcel.writeString(segmentCarType)
        parcel.writeString(insuranceType)
    }

    data class LatestFuelPrice(
        val fareOfTenPercent: Int,
        val price: Int,
        val date: String
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes two ints and a string in declaration order, which the CREATOR below reads back in
         * the same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(fareOfTenPercent)
            parcel.writeInt(price)
            parcel.writeString(date)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<LatestFuelPrice> {
                override fun createFromParcel(parcel: Parcel): LatestFuelPrice {
                    return LatestFuelPrice(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<LatestFuelPrice?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class BookingImage(
        val id: String,
        val imageUrl: String
    ) : Parcelable {
        /**
         * Derived at construction and not parcelled, so it is recomputed when a BookingImage is
         * read back. For an imageUrl ending in "img?id=7", the result ends in
         * "img?id=7&type=thumb&opt=R600x0".
         */
        val thumbnailImageUrl = "$imageUrl&type=thumb&opt=R600x0"

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(imageUrl)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<BookingImage> {
                override fun createFromParcel(parcel: Parcel): BookingImage {
                    return BookingImage(
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<BookingImage?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Booking> {
            override fun createFromParcel(parcel: Parcel): Booking {
                return Booking(
                    parcel.readString()!!,
                    parcelableCreator<Partner>().createFromParcel(parcel),
                    Location.CREATOR.createFromParcel(parcel),
                    Location.CREATOR.createFromParcel(parcel),
                    Status.valueOf(parcel.readString()!!),
                    parcelableCreator<Offer>().createFromParcel(parcel),
                    (1..parcel.readInt()).map {
                        // Fetches a creator for each element. The loop variable is unused, and
                        // only the count read before the loop matters.
                        parcelableCreator<Offer>().createFromParcel(parcel)
                    },
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt().run {
                        // Here this is the null flag written by writeToParcel. A non-zero flag is
                        // followed by the list size and then the images.
                        if (this == 0) {
                            null
                        } else {
                            (1..parcel.readInt()).map {
                                BookingImage.CREATOR.createFromParcel(parcel)
                            }
                        }
                    },
                    if (parcel.readInt() == 0) null else ChangeOfferType.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    LatestFuelPrice.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    Type.valueOf(parcel.readString()!!),
                    parcelableCreator<Insurances>().createFromParcel(parcel),
                    parcelableCreator<Region>().createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            // Returns an array of the requested size filled with nulls, as Parcelable.Creator
            // requires for reading typed arrays.
            override fun newArray(size: Int): Array<Booking?> {
                return arrayOfNulls(size)
            }
        }
    }
}
