/*
 * One reservation summary as received from the remote side, with routeType still a raw string.
 */
package com.kakao.mdrt.data.model.remote

/**
 * The four min/max estimate fields are the only nullable ones, and the mapper passes them through
 * unchanged.
 */
data class ReservationSummaryDto(
    val callId: Long,
    val type: String,
    val status: String,
    val totalDate: Long,
    val getOnMonth: Long,
    val getOnDate: String,
    val getOnBusStop: String,
    val getOffBusStop: String,
    val estimateGetOnTime: String,
    val estimateGetOffTime: String,
    val minEstimateGetOnTime: String?,
    val maxEstimateGetOnTime: String?,
    val minEstimateGetOffTime: String?,
    val maxEstimateGetOffTime: String?,
    val routeType: String,
    val isFree: Boolean
)
