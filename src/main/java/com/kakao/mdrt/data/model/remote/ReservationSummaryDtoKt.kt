/*
 * Converts a remote reservation summary into the app-side ReservationSummary, copying every field
 * as is except routeType, which is resolved to a CourseType entry.
 */
@file:JvmName("ReservationSummaryDtoKt")

package com.kakao.mdrt.data.model.remote

import app.booking8.CourseType
import app.booking8.ReservationSummary

fun ReservationSummaryDto.toReservationSummary(): ReservationSummary {
    // routeType becomes the first CourseType entry whose value equals the string; a string that no
    // entry matches throws IllegalStateException with no message, so one bad item aborts the
    // conversion.
    return ReservationSummary(
        callId = callId,
        type = type,
        status = status,
        totalDate = totalDate,
        getOnMonth = getOnMonth,
        getOnDate = getOnDate,
        getOnBusStop = getOnBusStop,
        getOffBusStop = getOffBusStop,
        estimateGetOnTime = estimateGetOnTime,
        estimateGetOffTime = estimateGetOffTime,
        minEstimateGetOnTime = minEstimateGetOnTime,
        maxEstimateGetOnTime = maxEstimateGetOnTime,
        minEstimateGetOffTime = minEstimateGetOffTime,
        maxEstimateGetOffTime = maxEstimateGetOffTime,
        routeType = CourseType.entries.firstOrNull { it.value == this.routeType } ?: throw IllegalStateException(),
        isFree = isFree
    )
}
