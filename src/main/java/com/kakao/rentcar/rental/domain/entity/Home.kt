/*
 * Carries one home-screen payload: a product section with three parts, plus lists of event
 * banners, active bookings, car model search histories and affordance banners. Each type is made
 * Parcelable by hand. writeToParcel writes fields in a fixed sequence, and a Parcel constructor or
 * CREATOR reads them back in that same sequence. Nothing tags the values, so reader and writer
 * have to change together. Lists are stored as a count followed by that many items, and the nested
 * Product parts are written back to back.
 */
package com.kakao.rentcar.rental.domain.entity

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime

/**
 * Any property added here needs a matching write in writeToParcel and a read at the same position
 * in the Parcel constructor. Otherwise every later field is misread.
 */
data class Home(
    val product: Product,
    val eventBanners: List<EventBanner>,
    val activeBookings: List<ActiveBooking>,
    val carModelSearchHistories: List<CarModelSearchHistory>,
    val affordanceBanners: List<AffordanceBanner>,
) : Parcelable {
    
    data class Product(
        val jejuAirport: JejuAirport,
        val delivery: Delivery,
        val carSharing: CarSharing,
    ): Parcelable {
        
        data class JejuAirport(
            val title: String,
            val subTitle: String,
            val lat: Double,
            val lng: Double,
            val isHighlight: Boolean,
        ): Parcelable {
            /**
             * Reads in the order writeToParcel writes. readString()!! throws if a null string was
             * stored, and any nonzero int reads back as true.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt() != 0,
            )
            
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(title)
                parcel.writeString(subTitle)
                parcel.writeDouble(lat)
                parcel.writeDouble(lng)
                // Booleans are stored as an int, 1 or 0, because the constructor reads them with
                // readInt.
                parcel.writeInt(if (isHighlight) 1 else 0)
            }
            
            override fun describeContents() = 0
            
            /**
             * The companion is named CREATOR, which is the field Android looks for. Product's
             * CREATOR also calls createFromParcel on it directly.
             */
            companion object CREATOR : Parcelable.Creator<JejuAirport> {
                override fun createFromParcel(parcel: Parcel) = JejuAirport(parcel)
                override fun newArray(size: Int): Array<JejuAirport?> = arrayOfNulls(size)
            }
        }
        
        data class Delivery(
            val title: String,
            val subTitle: String,
            val isHighlight: Boolean,
        ): Parcelable {
            /**
             * Uses the same layout as CarSharing: two non-null strings, then a flag int.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
            )
            
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(title)
                parcel.writeString(subTitle)
                parcel.writeInt(if (isHighlight) 1 else 0)
            }
            
            override fun describeContents() = 0
            
            companion object CREATOR : Parcelable.Creator<Delivery> {
                override fun createFromParcel(parcel: Parcel) = Delivery(parcel)
                override fun newArray(size: Int): Array<Delivery?> = arrayOfNulls(size)
            }
        }
        
        data class CarSharing(
            val title: String,
            val subTitle: String,
            val isHighlight: Boolean,
        ): Parcelable {
            /**
             * Reads two strings and then the flag. A null string in the parcel fails at the !!
             * here.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
            )
            
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(title)
                parcel.writeString(subTitle)
                parcel.writeInt(if (isHighlight) 1 else 0)
            }
            
            override fun describeContents() = 0
            
            companion object CREATOR : Parcelable.Creator<CarSharing> {
                override fun createFromParcel(parcel: Parcel) = CarSharing(parcel)
                override fun newArray(size: Int): Array<CarSharing?> = arrayOfNulls(size)
            }
        }
        
        override fun describeContents(): Int = 0
        
        /**
         * The three sections are written with no count or marker between them.
         * Product.createFromParcel must read JejuAirport, Delivery and CarSharing in exactly this
         * order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            jejuAirport.writeToParcel(parcel, flags)
            delivery.writeToParcel(parcel, flags)
            carSharing.writeToParcel(parcel, flags)
        }
        
        companion object CREATOR : Parcelable.Creator<Product> {
            /**
             * Each nested createFromParcel consumes only its own fields and leaves the parcel at
             * the start of the next section. Argument order here therefore matters.
             */
            override fun createFromParcel(parcel: Parcel) = Product(
                JejuAirport.createFromParcel(parcel),
                Delivery.createFromParcel(parcel),
                CarSharing.createFromParcel(parcel),
            )
            
            override fun newArray(size: Int): Array<Product?> = arrayOfNulls(size)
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
         * The two ZonedDateTime values come back through Java serialization and are cast.
         * carImageUrl and poi are read without !!, so a stored null stays null.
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
            parcel.readString()!!,
        )

        /**
         * Computed at construction rather than parcelled, so it is rebuilt after each read. For
         * example, poi = null and address = "A" gives "A". As a body property it is left out of
         * equals and copy.
         */
        val pickupLocationName: String = poi ?: address

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(carModelName)
            parcel.writeInt(minModelYear)
            parcel.writeInt(maxModelYear)
            parcel.writeString(carFuelType)
            // Java serialization is used for the date-times to match the readSerializable casts in
            // the constructor.
            parcel.writeSerializable(pickupDatetime)
            parcel.writeSerializable(dropoffDatetime)
            parcel.writeString(carImageUrl)
            parcel.writeString(poi)
            parcel.writeString(address)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<ActiveBooking> {
            override fun createFromParcel(parcel: Parcel): ActiveBooking = ActiveBooking(parcel)
            override fun newArray(size: Int): Array<ActiveBooking?> = arrayOfNulls(size)
        }
    }
    
    data class AffordanceBanner(
        val id: Long,
        val contents: String,
        val linkUrl: String,
        val linkUrlType: LinkUrlType,
    ) : Parcelable {
        /**
         * The enum comes from its stored name. A name with no matching LinkUrlType constant makes
         * valueOf throw IllegalArgumentException.
         */
        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            LinkUrlType.valueOf(parcel.readString()!!),
        )
        
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(contents)
            parcel.writeString(linkUrl)
            // Only the constant's name is stored, so renaming a LinkUrlType constant breaks
            // reading parcels written before the rename.
            parcel.writeString(linkUrlType.name)
        }
        
        override fun describeContents(): Int = 0
        
        companion object CREATOR : Parcelable.Creator<AffordanceBanner> {
            override fun createFromParcel(parcel: Parcel): AffordanceBanner = AffordanceBanner(parcel)
            override fun newArray(size: Int): Array<AffordanceBanner?> = arrayOfNulls(size)
        }
    }

    /**
     * Product is read first. Each list is then an int count followed by that many items. A count
     * of 2 calls createFromParcel twice, and 0 yields an empty list.
     */
    constructor(parcel: Parcel) : this(
        Product.createFromParcel(parcel),
        mutableListOf<EventBanner>().apply {
            repeat(parcel.readInt()) {
                // EventBanner is rebuilt through its CREATOR, which has to consume exactly what
                // its writeToParcel wrote.
                add(EventBanner.CREATOR.createFromParcel(parcel))
            }
        },
        mutableListOf<ActiveBooking>().apply {
            repeat(parcel.readInt()) {
                add(ActiveBooking.createFromParcel(parcel))
            }
        },
        mutableListOf<CarModelSearchHistory>().apply {
            repeat(parcel.readInt()) {
                // parcelableCreator from kotlinx.parcelize looks up the Parcelable creator of
                // CarModelSearchHistory at runtime.
                add(parcelableCreator<CarModelSearchHistory>().createFromParcel(parcel))
            }
        },
        mutableListOf<AffordanceBanner>().apply {
            repeat(parcel.readInt()) {
                add(AffordanceBanner.createFromParcel(parcel))
            }
        }
    )

    /**
     * Mirrors the Parcel constructor. The product goes first, and each list writes its size before
     * its items so the reader knows how many to consume.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        product.writeToParcel(parcel, flags)
        
        parcel.writeInt(eventBanners.size)
        eventBanners.forEach { banner ->
            banner.writeToParcel(parcel, flags)
        }
        
        parcel.writeInt(activeBookings.size)
        activeBookings.forEach { booking ->
            booking.writeToParcel(parcel, flags)
        }
        
        parcel.writeInt(carModelSearchHistories.size)
        carModelSearchHistories.forEach { history ->
            history.writeToParcel(parcel, flags)
        }

        parcel.writeInt(affordanceBanners.size)
        // The affordance banners are written last, matching the last list read in the constructor.
        affordanceBanners.forEach { affordanceBanner ->
            affordanceBanner.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Lets Android rebuild a Home from a Parcel, for example when one is read back from an Intent
     * or Bundle.
     */
    companion object CREATOR : Parcelable.Creator<Home> {
        override fun createFromParcel(parcel: Parcel): Home = Home(parcel)
        override fun newArray(size: Int): Array<Home?> = arrayOfNulls(size)
    }

}
