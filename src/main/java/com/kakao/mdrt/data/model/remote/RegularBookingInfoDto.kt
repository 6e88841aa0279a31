/*
 * One regular booking as received remotely: estimated get-on and get-off times, optional min/max
 * bounds for each, and its bookable buses.
 */
package com.kakao.mdrt.data.model.remote

data class RegularBookingInfoDto(
    val regularBookingId: String,
    val estimateGetOnTime: String,
    val estimateGetOffTime: String,
    val minEstimateGetOnTime: String?,
    val maxEstimateGetOnTime: String?,
    val minEstimateGetOffTime: String?,
    val maxEstimateGetOffTime: String?,
    val routeType: String,
    val status: String,
    val bookableBuses: List<RegularBookableBusDto>,
)
