/*
 * Holds one reservation as an immutable value (riders, stops, estimated times, route and
 * bookings), with only the equality, copy and toString that a Kotlin data class generates.
 */
package com.kakao.mdrt.data.model.remote

/**
 * The regular-booking fields and the min/max time bounds are nullable, so readers must handle
 * their absence.
 */
data class ReservationDto(
    val callId: Long,
    val type: String,
    val status: String,
    val regularBookingId: String?,
    val regularEndDate: String?,
    val regularStartDate: String?,
    val totalDate: Long,
    val getOnMonth: Long,
    val bookingList: List<BookingInfoDto>,
    val numberOfAdults: Int,
    val numberOfTeenagers: Int,
    val numberOfChildren: Int,
    val getOnBusStop: BusStopDto,
    val getOffBusStop: BusStopDto,
    val estimateGetOnTime: String,
    val estimateGetOffTime: String,
    val minEstimateGetOnTime: String?,
    val maxEstimateGetOnTime: String?,
    val minEstimateGetOffTime: String?,
    val maxEstimateGetOffTime: String?,
    val routeType: String,
    val routeId: Long,
    val isFree: Boolean,
    val isGetOnAfterNoShow: Boolean,
)
