/*
 * Maps the schedule DTO to its domain model. Only the two combined date-time strings are parsed,
 * with a pattern that requires seconds. The split date, time and route-times strings pass through
 * unchanged.
 */
package com.kakao.mdrt.data.model.remote

import app.booking8.RegularScheduleInfoResponse
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * A date-time string without seconds throws DateTimeParseException.
 */
fun RegularScheduleInfoResponseDto.toRegularScheduleInfoResponse() =
    RegularScheduleInfoResponse(
        regularStartDateTime = LocalDateTime.parse(
            regularStartDateTime,
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        ),
        regularEndDateTime = LocalDateTime.parse(
            regularEndDateTime,
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        ),
        regularStartDate = regularStartDate,
        regularStartTime = regularStartTime,
        regularEndDate = regularEndDate,
        regularEndTime = regularEndTime,
        timesOfUpRoute = timesOfUpRoute,
        timesOfDownRoute = timesOfDownRoute,
    )
