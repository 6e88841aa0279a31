/*
 * Holds a booking's state in snake_case fields: locations, times, driver, transaction, fares and
 * status.
 */
package com.kakao.splyt.data.dto

import java.util.Date

/**
 * Only pickup, dropoff and status are non-null; every other field, srl included, may be null.
 * cancellation_fare and noshow_fare share the CancellationFeeDto type.
 */
data class BookingDataDto(
    val srl: Long?,
    val booking_dt: Date?,
    val pickup: BookingLocationDto,
    val dropoff: BookingLocationDto,
    val product_title: String?,
    val pickup_dt: Date?,
    val dropoff_dt: Date?,
    val journey_eta: Long?,
    val car_type: String?,
    val driver: DriverDto?,
    val status: String,
    val booking_transaction: BookingTransactionDto?,
    val origin_booking_srl: Long?,
    val retried_booking_srl: Long?,
    val en_route_dt: Date?,
    val res_event_noti: ResEventNotiDto?,
    val journey_info: JourneyInfoDto?,
    val currency: CurrencyDto?,
    val cancellation_fare: CancellationFeeDto?,
    val noshow_fare: CancellationFeeDto?,
    val contract_url: String?,
)
