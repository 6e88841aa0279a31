/*
 * Converts a booking record with snake_case fields into the domain Booking. toBooking converts the
 * nested partner, offer, fuel-price, insurance and region records with their own converters, and
 * shifts the pickup and drop-off times with toKrZone. Status and type strings that match no enum
 * constant become UNKNOWN, and absent lists or flags become empty lists or false, so the resulting
 * Booking holds no null lists.
 */
package com.kakao.rentcar.rental.data.entity

import app.rental.launch.toKrZone
import com.kakao.rentcar.rental.domain.entity.Booking
import java.time.ZonedDateTime
import java.util.Collections

data class BookingsVO(
    val id: String,
    val status: String,
    val type: String,
    val pickup_datetime: ZonedDateTime,
    val pickup_lat: Double,
    val pickup_lng: Double,
    val pickup_address: String,
    val pickup_poi: String?,
    val pickup_memo: String?,
    val pickup_info_message: String?,
    val dropoff_datetime: ZonedDateTime,
    val dropoff_lat: Double,
    val dropoff_lng: Double,
    val dropoff_address: String,
    val dropoff_poi: String?,
    val dropoff_info_message: String?,
    val selected_offer: OfferVO,
    val partner: PartnerVO,
    val created_at: ZonedDateTime,
    val offers: List<OfferVO>?,
    val change_offer_type: String?,
    val is_deliverer_employed: Boolean?,
    val deliverer_contact: String?,
    val booking_images: List<BookingImageVO>?,
    val contract_web_url: String?,
    val latest_fuel_price: LatestFuelPriceVO,
    val is_fuel_auto_payment: Boolean,
    val is_complete_by_rental_company: Boolean,
    val review_web_url: String?,
    val insurances: InsurancesVO,
    val region: RegionVO,
    val segment_car_type: String,
    val insurance_type: String
) {
    fun toBooking(): Booking {
        val partner = partner.toPartner()
        val pickupLocation = Booking.Location(
            pickup_lat,
            pickup_lng,
            pickup_address,
            pickup_poi,
            pickup_datetime.toKrZone(),
            pickup_info_message,
            pickup_memo
        )

        // The drop-off record carries no memo, so the Location memo slot gets null.
        val dropOffLocation = Booking.Location(
            dropoff_lat,
            dropoff_lng,
            dropoff_address,
            dropoff_poi,
            dropoff_datetime.toKrZone(),
            dropoff_info_message,
            null
        )

        // valueOf needs an exact, case-sensitive match to a constant name and throws
        // IllegalArgumentException otherwise. A lowercase spelling of a valid name therefore ends
        // up as UNKNOWN here, unlike changeOfferType below, which ignores case.
        val bookingStatus = try {
            Booking.Status.valueOf(status)
        } catch (e: IllegalArgumentException) {
            Booking.Status.UNKNOWN
        }

        val selectedOffer = selected_offer.toOffer()
        // A null offers list becomes an empty list, so callers need no null check.
        val offers = offers?.map { it.toOffer() } ?: Collections.emptyList()

        val bookingImages = booking_images?.map {
            Booking.BookingImage(
                it.id,
                it.image_url
            )
        } ?: Collections.emptyList()

        // Matched against the enum names, ignoring case
        val changeOfferType = if (change_offer_type != null) {
            // A string that matches no constant yields null, the same result as an absent field,
            // so the Booking cannot tell the two cases apart.
            Booking.ChangeOfferType.values()
                .firstOrNull { it.name.equals(change_offer_type, true) }
        } else {
            null
        }

        val latestFuelPrice = latest_fuel_price.toLatestFuelPrice()

        // Same fallback as status: any name that is not an exact constant maps to UNKNOWN instead
        // of throwing.
        val type = try {
            Booking.Type.valueOf(type)
        } catch (e: IllegalArgumentException) {
            Booking.Type.UNKNOWN
        }

        val insurances = insurances.toInsurances()
        val region = region.toRegion()

        // The arguments are positional, so their order must follow the Booking constructor. A null
        // is_deliverer_employed is passed as false.
        return Booking(
            id,
            partner,
            pickupLocation,
            dropOffLocation,
            bookingStatus,
            selectedOffer,
            offers,
            is_deliverer_employed ?: false,
            deliverer_contact,
            bookingImages,
            changeOfferType,
            contract_web_url,
            latestFuelPrice,
            is_fuel_auto_payment,
            is_complete_by_rental_company,
            review_web_url,
            type,
            insurances,
            region,
            segment_car_type,
            insurance_type
        )
    }

    data class LatestFuelPriceVO(
        val fare_of_ten_percent: Int,
        val price: Int,
        val date: String
    ) {
        fun toLatestFuelPrice(): Booking.LatestFuelPrice {
            // Every hyphen in the date is replaced with a dot, so a value such as 1-2-3 becomes
            // 1.2.3.
            return Booking.LatestFuelPrice(fare_of_ten_percent, price, date.replace("-", "."))
        }
    }


    data class BookingImageVO(
        val id: String,
        val image_url: String
    )
}
