/*
 * Converts a BookingDetailDto into a BookingDetail. Date strings are parsed and shifted into the
 * booking's own timezone, the status string is matched to a BookingStatus, and nested DTOs are
 * mapped by their own converters.
 */
package com.kakao.galnemex.data.model.remote.booking

import java.time.ZoneId
import java.time.ZonedDateTime
import booking.BookingDetail
import booking.BookingStatus
import booking.toBookingDriver
import booking.toBookingExtensions
import booking.toBookingPaymentInfo

fun BookingDetailDto.toBookingDetail(): BookingDetail {
    // booking_dt must carry an offset or zone for ZonedDateTime.parse; the same instant is then
    // expressed in timezone, so 10:00Z with Asia/Seoul becomes 19:00+09:00.
    val transformedBookingDt = ZonedDateTime.parse(booking_dt)
        .withZoneSameInstant(ZoneId.of(timezone))
    // An unrecognized status throws instead of falling back to a default, so it fails the whole
    // conversion.
    val transformedBookingStatus =
        BookingStatus.entries.firstOrNull { it.value == status } ?: throw IllegalArgumentException(
            "$status to BookingStatus convert error"
        )
    val transformedPickup = pickup.toBookingLocation()
    val transformedDropoff = dropoff.toBookingLocation()
    // Only present timestamps are converted, while en_route_dt is passed on as the raw string.
    val transformedPickupDt =
        pickup_dt?.let { ZonedDateTime.parse(it).withZoneSameInstant(ZoneId.of(timezone)) }
    val transformedDropoffDt =
        dropoff_dt?.let { ZonedDateTime.parse(it).withZoneSameInstant(ZoneId.of(timezone)) }
    val transformedBookingTransaction = booking_transaction?.toBookingTransaction()
    val transformedPaymentInfo = payment_info?.toBookingPaymentInfo()
    val transformedDriver = driver?.toBookingDriver()
    val transformedExtensions = extensions?.toBookingExtensions()
    // Arguments are positional, so their order must match BookingDetail's constructor.
    return BookingDetail(
        this.srl,
        this.review_request_srl,
        transformedBookingDt,
        this.timezone,
        transformedBookingStatus,
        transformedPickup,
        transformedDropoff,
        this.en_route_dt,
        transformedPickupDt,
        transformedDropoffDt,
        transformedBookingTransaction,
        transformedPaymentInfo,
        transformedDriver,
        this.reservation_number,
        transformedExtensions,
        this.rider_phone_number,
        this.rider_location_country_code
    )
}
