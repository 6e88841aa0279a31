/*
 * Holds the data set shown on the home screen and moves it between Android components through a
 * Parcel. Home and each nested type write their fields in a fixed order in writeToParcel. A
 * secondary constructor taking a Parcel reads them back in that same order, and each CREATOR calls
 * that constructor. Home writes its four lists as a count followed by that many elements. Nested
 * values are written inline with no marker, so the read side depends entirely on the write order,
 * and any field change must be made on both sides together.
 */
package com.kakao.rentcar.domain.entity

import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime

/**
 * The property order here is also the order in which the parts are written to and read from a
 * Parcel.
 */
data class Home(
    val product: Product,
    val eventBanners: List<EventBanner>,
    val activeBookings: List<ActiveBooking>,
    val carModelSearchHistories: List<CarModelSearchHistory>,
    val affordanceBanners: List<AffordanceBanner>,
) : Parcelable {
    data class Product(
        val jejuAirport: JejuAirport
    ) : Parcelable {
        data class JejuAirport(
            val lat: Double,
            val lng: Double,
        ) : Parcelable {
            /**
             * Reads latitude then longitude, the same order writeToParcel writes them.
             */
            constructor(parcel: Parcel) : this(
                parcel.readDouble(),
                parcel.readDouble()
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeDouble(lat)
                parcel.writeDouble(lng)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Naming the companion CREATOR exposes the static CREATOR field that Parcelable
             * requires.
             */
            companion object CREATOR : Parcelable.Creator<JejuAirport> {
                override fun createFromParcel(parcel: Parcel): JejuAirport {
                    return JejuAirport(parcel)
                }

                override fun newArray(size: Int): Array<JejuAirport?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Reads the airport's two doubles straight from the current position, because Product
         * writes nothing of its own and its parcel form is exactly the airport's.
         */
        constructor(parcel: Parcel) : this(
            JejuAirport(parcel)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            jejuAirport.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Product> {
            override fun createFromParcel(parcel: Parcel): Product {
                return Product(parcel)
            }

            override fun newArray(size: Int): Array<Product?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ActiveBooking(
        val id: String,
        val carModelName: String,
        val minModelYear: Int,
        val maxModelYear: Int,
        val carFuelType: String,
        val pickupDatetime: ZonedDateTime,
        val dropoffDatetime: ZonedDateTime,
        val carImageUrl: String?,
        val poi: String?,
        val address: String,
    ) : Parcelable {
        /**
         * Falls back to address when poi is null; for example, poi null and address "A" gives "A".
         * Because it is declared in the body, it is left out of equals, hashCode and the component
         * functions, but it is derived again on every construction, including copy.
         */
        val pickupLocationName = poi ?: address

        /**
         * Arguments are read in the order writeToParcel wrote them. The !! calls throw
         * NullPointerException if a non-null string reads back as null, while carImageUrl and poi
         * may legitimately be null. Both date-times come back through Java serialization and are
         * cast to ZonedDateTime.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readSerializable() as ZonedDateTime,
            parcel.readSerializable() as ZonedDateTime,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(carModelName)
            parcel.writeInt(minModelYear)
            parcel.writeInt(maxModelYear)
            parcel.writeString(carFuelType)
            // Uses Java serialization, matching the readSerializable cast in the constructor.
            parcel.writeSerializable(pickupDatetime)
            parcel.writeSerializable(dropoffDatetime)
            parcel.writeString(carImageUrl)
            parcel.writeString(poi)
            parcel.writeString(address)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ActiveBooking> {
            override fun createFromParcel(parcel: Parcel): ActiveBooking {
                return ActiveBooking(parcel)
            }

            override fun newArray(size: Int): Array<ActiveBooking?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class CarModelSearchHistory(
        val id: String,
        val pickupLat: Double,
        val pickupLng: Double,
        val pickupDatetime: ZonedDateTime,
        val dropoffDatetime: ZonedDateTime,
        val driverMinAge: Int,
        val poi: String?,
        val address: String,
    ) : Parcelable {
        /**
         * Same fallback as ActiveBooking: poi when present, otherwise address.
         */
        val pickupLocationName = poi ?: address

        /**
         * Mirrors writeToParcel field by field: id, the two pickup coordinates, the two
         * date-times, driverMinAge, then the nullable poi and the address.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readSerializable() as ZonedDateTime,
            parcel.readSerializable() as ZonedDateTime,
            parcel.readInt(),
            parcel.readString(),
            parcel.readString()!!
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeDouble(pickupLat)
            parcel.writeDouble(pickupLng)
            parcel.writeSerializable(pickupDatetime)
            parcel.writeSerializable(dropoffDatetime)
            parcel.writeInt(driverMinAge)
            parcel.writeString(poi)
            parcel.writeString(address)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CarModelSearchHistory> {
            override fun createFromParcel(parcel: Parcel): CarModelSearchHistory {
                return CarModelSearchHistory(parcel)
            }

            override fun newArray(size: Int): Array<CarModelSearchHistory?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class AffordanceBanner(
        val id: Long,
        val contents: String,
        val linkUrl: String,
        val linkUrlType: LinkUrlType,
    ) : Parcelable {
        /**
         * The enum is rebuilt from its constant name via valueOf, which throws
         * IllegalArgumentException if the name read is not a current LinkUrlType constant.
         */
        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            LinkUrlType.valueOf(parcel.readString()!!)
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(contents)
            parcel.writeString(linkUrl)
            // Written by name rather than ordinal, so reading depends on the constant names
            // staying the same.
            parcel.writeString(linkUrlType.name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AffordanceBanner> {
            override fun createFromParcel(parcel: Parcel): AffordanceBanner {
                return AffordanceBanner(parcel)
            }

            override fun newArray(size: Int): Array<AffordanceBanner?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the product first, then for each list a count and that many elements, in the order
     * writeToParcel emits them. An empty list round-trips as a count of 0 with no elements.
     */
    constructor(parcel: Parcel) : this(
        Product(parcel),
        mutableListOf<EventBanner>().apply {
            repeat(parcel.readInt()) {
                // Each banner is parsed by EventBanner.CREATOR, so this list stays aligned only
                // while EventBanner reads exactly what its own writeToParcel writes.
                add(EventBanner.CREATOR.createFromParcel(parcel))
            }
        },
        mutableListOf<ActiveBooking>().apply {
            repeat(parcel.readInt()) {
                add(ActiveBooking.CREATOR.createFromParcel(parcel))
            }
        },
        mutableListOf<CarModelSearchHistory>().apply {
            repeat(parcel.readInt()) {
                add(CarModelSearchHistory.CREATOR.createFromParcel(parcel))
            }
        },
        mutableListOf<AffordanceBanner>().apply {
            repeat(parcel.readInt()) {
                add(AffordanceBanner.CREATOR.createFromParcel(parcel))
            }
        }
    ) {
    }

    /**
     * Product goes first with no header, then each list as its size followed by its elements; the
     * Parcel constructor expects exactly this sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        product.writeToParcel(parcel, flags)

        parcel.writeInt(eventBanners.size)
        eventBanners.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeInt(activeBookings.size)
        activeBookings.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeInt(carModelSearchHistories.size)
        carModelSearchHistories.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeInt(affordanceBanners.size)
        affordanceBanners.forEach { it.writeToParcel(parcel, flags) }
    }

    /**
     * Returning 0 declares that the parceled content holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Home> {
        override fun createFromParcel(parcel: Parcel): Home {
            return Home(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, for the caller to fill.
         */
        override fun newArray(size: Int): Array<Home?> {
            return arrayOfNulls(size)
        }
    }
}
