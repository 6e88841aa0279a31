/*
 * Converts remote booking-info DTOs into app.booking8 domain models. Time strings are parsed to
 * LocalDateTime with a minute-precision pattern, and code values are matched to enum entries.
 * Nested buses go through their own mapper. The response mapper runs the per-item mapper over
 * every list element and copies isFree unchanged.
 */
package com.kakao.mdrt.data.model.remote

import app.booking8.BookableStatus
import app.booking8.CourseType
import app.booking8.RegularBookingInfo
import app.booking8.RegularBookingInfosResponse
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

fun RegularBookingInfoDto.toRegularBookingInfo(): RegularBookingInfo {
    // The two required times are always parsed. An unmatched routeType or status code throws an
    // IllegalStateException with no message, so one bad item aborts the whole response mapping.
    return RegularBookingInfo(
        regularBookingId = regularBookingId,
        estimateGetOnTime = LocalDateTime.parse(
            estimateGetOnTime,
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
        ),
        estimateGetOffTime = LocalDateTime.parse(
            estimateGetOffTime,
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
        ),
        minEstimateGetOnTime = minEstimateGetOnTime?.let {
            // Absent bounds stay null. A present string must match the pattern exactly, so a value
            // that carries seconds throws DateTimeParseException.
            LocalDateTime.parse(it, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
        },
        maxEstimateGetOnTime = maxEstimateGetOnTime?.let {
            LocalDateTime.parse(it, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
        },
        minEstimateGetOffTime = minEstimateGetOffTime?.let {
            LocalDateTime.parse(it, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
        },
        maxEstimateGetOffTime = maxEstimateGetOffTime?.let {
            LocalDateTime.parse(it, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
        },
        routeType = CourseType.entries.find { it.value == routeType }
            ?: throw IllegalStateException(),
        status = BookableStatus.entries.find { it.value == status }
            ?: throw IllegalStateException(),
        bookableBuses = bookableBuses.map { it.toRegularBookableBus() },
    )
}

/**
 * Item order is kept. An empty list maps to an empty list.
 */
fun RegularBookingInfosResponseDto.toRegularBookingInfosResponse(): RegularBookingInfosResponse {
    return RegularBookingInfosResponse(
        regularBookingInfos = regularBookingInfos.map { it.toRegularBookingInfo() },
        isFree = isFree,
    )
}
