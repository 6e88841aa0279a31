/*
 * Converts a booking record made of flat snake_case fields into the domain Booking model.
 * toBooking builds the result by grouping the pickup and drop-off fields into two Booking.Location
 * values and delegating nested records to their own converters. The nested enums each map
 * one-to-one to their Booking counterparts. Nullable lists and the deliverer flag get fixed
 * defaults, so the domain object gets non-null values for them.
 */
package com.kakao.rentcar.data.entity

import com.kakao.rentcar.domain.entity.Booking
import java.time.ZonedDateTime

/**
 * selected_offer, latest_fuel_price, insurances and region are non-null and are converted without
 * null checks, so a record must carry all of them to be built.
 */
data class BookingsVO(
    val id: String,
    val status: Status,

    val pickup_lat: Double,
    val pickup_lng: Double,
    val pickup_address: String,
    val pickup_poi: String?,
    val pickup_memo: String?,
    val pickup_datetime: ZonedDateTime,
    val pickup_info_message: String?,

    val dropoff_lat: Double,
    val dropoff_lng: Double,
    val dropoff_address: String,
    val dropoff_poi: String?,
    val dropoff_datetime: ZonedDateTime,
    val dropoff_info_message: String?,

    val partner: PartnerVO,
    val created_at: ZonedDateTime,
    val offers: List<OfferVO>?,
    val selected_offer: OfferVO,

    val car_group: CarGroupVO?,
    val offer_expire_at: ZonedDateTime?,

    val is_deliverer_employed: Boolean?,
    val deliverer_name: String?,
    val deliverer_contact: String?,

    val booking_images: List<BookingImageVO>?,

    val change_offer_type: ChangeOfferType?,

    val contract_web_url: String?,

    val latest_fuel_price: LatestFuelPriceVO,
    val is_fuel_auto_payment: Boolean,
    val is_complete_by_rental_company: Boolean,
    val review_web_url: String?,
    val type: Type,
    val insurances: InsurancesVO,
    val region: RegionVO
) {
    enum class Status {
        REQUESTED, SUGGESTED, SELECTED, DISPATCHED, ON_BOARD, CANCELED,
        READY_TO_COMPLETE, COMPLETED, NO_SHOW;

        /**
         * The when is used as an expression, so it must cover every constant; a new Status
         * constant will not compile until it gets a branch here.
         */
        fun toBookingStatus() = when (this) {
            REQUESTED -> Booking.Status.REQUESTED
            SUGGESTED -> Booking.Status.SUGGESTED
            SELECTED -> Booking.Status.SELECTED
            DISPATCHED -> Booking.Status.DISPATCHED
            ON_BOARD -> Booking.Status.ON_BOARD
            CANCELED -> Booking.Status.CANCELED
            READY_TO_COMPLETE -> Booking.Status.READY_TO_COMPLETE
            COMPLETED -> Booking.Status.COMPLETED
            NO_SHOW -> Booking.Status.NO_SHOW
        }
    }

    /**
     * toLatestFuelPrice passes the two Int amounts through unchanged and only reformats date.
     */
    data class LatestFuelPriceVO(
        val fare_of_ten_percent: Int,
        val price: Int,
        val date: String
    ) {
        /**
         * String.replace swaps every '-' in date, not just the first one.
         */
        fun toLatestFuelPrice(): Booking.LatestFuelPrice {
            // 날짜 구분자 '-' 를 '.' 로 바꿈.
            return Booking.LatestFuelPrice(
                fare_of_ten_percent,
                price,
                date.replace("-", ".")
            )
        }
    }

    /**
     * There is no converter method on this class; toBooking maps each image inline into a
     * Booking.BookingImage.
     */
    data class BookingImageVO(
        val id: String,
        val image_url: String
    )

    enum class ChangeOfferType {
        CHANGED, AGREED, REPLACED;

        /**
         * This is exhaustive like Status; toBooking calls it only when change_offer_type is
         * non-null and otherwise passes null.
         */
        fun toBookingChangeOfferType() = when (this) {
            CHANGED -> Booking.ChangeOfferType.CHANGED
            AGREED -> Booking.ChangeOfferType.AGREED
            REPLACED -> Booking.ChangeOfferType.REPLACED
        }
    }

    enum class Type {
        DELIVERY, PICKUP;

        /**
         * Every booking has a Type, so unlike ChangeOfferType this mapping is always applied.
         */
        fun toBookingType() = when (this) {
            DELIVERY -> Booking.Type.DELIVERY
            PICKUP -> Booking.Type.PICKUP
        }
    }

    fun toBooking(): Booking {
        // The Location arguments are positional, and the info message comes before the memo even
        // though the fields are declared in the other order. Both are String?, so swapping them
        // would still compile but mix the values up. The drop-off memo is null because there is no
        // drop-off memo field. Null offers and booking_images become empty lists, and a null
        // is_deliverer_employed becomes false.
        return Booking(
            id = id,
            partner = partner.toPartner(),
            createdAt = created_at,
            pickup = Booking.Location(
                pickup_lat,
                pickup_lng,
                pickup_address,
                pickup_poi,
                pickup_datetime,
                pickup_info_message,
                pickup_memo,
            ),
            dropOff = Booking.Location(
                dropoff_lat,
                dropoff_lng,
                dropoff_address,
                dropoff_poi,
                dropoff_datetime,
                dropoff_info_message,
                null
            ),
            status = status.toBookingStatus(),
            selectedOffer = selected_offer.toOffer(),
            offers = offers?.map { it.toOffer() } ?: listOf(),
            carGroup = car_group?.toCarGroup(),
            offerExpiredAt = offer_expire_at,
            isDelivererEmployed = is_deliverer_employed ?: false,
            delivererContact = deliverer_contact,
            bookingImages = booking_images?.map {
                Booking.BookingImage(it.id, it.image_url)
            } ?: listOf(),
            changeOfferType = change_offer_type?.toBookingChangeOfferType(),
            contractWebUrl = contract_web_url,
            latestFuelPrice = latest_fuel_price.toLatestFuelPrice(),
            isFuelAutoPayment = is_fuel_auto_payment,
            isCompleteByRentalCompany = is_complete_by_rental_company,
            reviewWebUrl = review_web_url,
            type = type.toBookingType(),
            insurances = insurances.toInsurances(),
            region = region.toRegion()
        )
    }
}
