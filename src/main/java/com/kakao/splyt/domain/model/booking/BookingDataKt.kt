/*
 * Converts the data-layer booking DTO into the domain BookingData field by field, handing nested
 * objects to their own converters. The JvmName sets the Java-visible class that holds the function
 * to BookingDataKt.
 */
@file:JvmName("BookingDataKt")

package com.kakao.splyt.domain.model.booking

import com.kakao.splyt.data.dto.BookingDataDto
import com.kakao.splyt.domain.model.toCancellationFee
import com.kakao.splyt.domain.model.toCurrency
import com.kakao.splyt.domain.model.toDriver
import com.kakao.splyt.domain.model.toJourneyInfo
import com.kakao.splyt.domain.model.toStatus

/**
 * Nested nullable DTO parts go through safe calls, so a missing driver, transaction, notification,
 * journey info, currency or fee stays null. Pickup, dropoff and status are converted
 * unconditionally. Renamed fields include srl to bookingId and en_route_dt to dispatchedDate, and
 * both cancellation_fare and noshow_fare become CancellationFee values.
 */
fun BookingDataDto.toBookingData(): BookingData = BookingData(
    bookingId = this.srl,
    bookingDate = this.booking_dt,
    pickup = this.pickup.toBookingLocation(),
    dropoff = this.dropoff.toBookingLocation(),
    productTitle = this.product_title,
    pickupDate = this.pickup_dt,
    dropoffDate = this.dropoff_dt,
    journeyEta = this.journey_eta,
    carType = this.car_type,
    driver = this.driver?.toDriver(),
    status = this.status.toStatus(),
    bookingTransaction = this.booking_transaction?.toBookingTransaction(),
    originBookingSrl = this.origin_booking_srl,
    retriedBookingSrl = this.retried_booking_srl,
    dispatchedDate = this.en_route_dt,
    resEventNoti = this.res_event_noti?.toResEventNoti(),
    journeyInfo = this.journey_info?.toJourneyInfo(),
    currency = this.currency?.toCurrency(),
    cancellationFee = this.cancellation_fare?.toCancellationFee(),
    noshowFare = this.noshow_fare?.toCancellationFee(),
    contractUrl = this.contract_url
)
