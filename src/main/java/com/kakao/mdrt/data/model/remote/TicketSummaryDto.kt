/*
 * Holds ticket summary fields as raw values: every time is kept as a string, and the four min and
 * max time bounds may be null.
 */
package com.kakao.mdrt.data.model.remote

data class TicketSummaryDto(
    val busName: String,
    val seats: List<String>,
    val getOnBusStopName: String,
    val getOffBusStopName: String,
    val estimateGetOnTime: String,
    val estimateGetOffTime: String,
    val minEstimateGetOnTime: String?,
    val maxEstimateGetOnTime: String?,
    val minEstimateGetOffTime: String?,
    val maxEstimateGetOffTime: String?,
    val routeType: String,
    val isFree: Boolean
)
