/*
 * Holds one bookable bus trip as it arrives from the remote side, keeping dates, times and code
 * values as raw strings; only the four min/max time bounds may be null.
 */
package com.kakao.mdrt.data.model.remote

/**
 * allSeats and remainSeats stay strings here and are copied through unchanged when converted.
 */
data class BookableBusDto(
    val bookingId: String,
    val operationDate: String,
    val busId: Long,
    val busName: String,
    val fromBusStopName: String,
    val toBusStopName: String,
    val allSeats: String,
    val allSeatsCount: Int,
    val remainSeatsCount: Int,
    val remainSeats: String,
    val routeName: String,
    val estimateGetOnTime: String,
    val estimateGetOffTime: String,
    val minEstimateGetOnTime: String?,
    val maxEstimateGetOnTime: String?,
    val minEstimateGetOffTime: String?,
    val maxEstimateGetOffTime: String?,
    val routeType: String,
    val status: String,
    val startTime: String,
    val type: String,
)
