/*
 * Converts a BookableBusDto into the BookableBus model by turning date and time strings into
 * java.time values and matching code strings to enum entries by their value field. Names, ids,
 * counts and seat strings are copied as they are. A string that fails to parse throws
 * DateTimeParseException, and a code that matches no enum entry throws IllegalStateException, so
 * one malformed record makes the whole conversion fail.
 */
package com.kakao.mdrt.data.model.remote

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter

import app.booking8.BookableBus
import app.booking8.BookableStatus
import app.booking8.CourseType
import app.booking8.Reservation2.ReservationType

/**
 * operationDate must match yyyy-MM-dd and the estimate times must match yyyy-MM-dd HH:mm.
 * startTime uses LocalTime's default ISO parsing, so both 08:30 and 08:30:15 are accepted.
 */
fun BookableBusDto.toBookableBus(): BookableBus = BookableBus(
    bookingId = bookingId,
    operationDate = LocalDate.parse(
        operationDate,
        DateTimeFormatter.ofPattern("yyyy-MM-dd")
    ),
    busId = busId,
    busName = busName,
    fromBusStopName = fromBusStopName,
    toBusStopName = toBusStopName,
    allSeats = allSeats,
    allSeatsCount = allSeatsCount,
    remainSeatsCount = remainSeatsCount,
    remainSeats = remainSeats,
    routeName = routeName,
    estimateGetOnTime = LocalDateTime.parse(
        estimateGetOnTime,
        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
    ),
    estimateGetOffTime = LocalDateTime.parse(
        estimateGetOffTime,
        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
    ),
    minEstimateGetOnTime = minEstimateGetOnTime?.let {
        // A null bound stays null instead of failing, while a present bound must match the same
        // yyyy-MM-dd HH:mm pattern as the required estimate times.
        LocalDateTime.parse(
            it,
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
        )
    },
    maxEstimateGetOnTime = maxEstimateGetOnTime?.let {
        LocalDateTime.parse(
            it,
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
        )
    },
    minEstimateGetOffTime = minEstimateGetOffTime?.let {
        LocalDateTime.parse(
            it,
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
        )
    },
    maxEstimateGetOffTime = maxEstimateGetOffTime?.let {
        LocalDateTime.parse(
            it,
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
        )
    },
    routeType = CourseType.entries.firstOrNull { it.value == routeType }
        ?: throw IllegalStateException(),
    status = BookableStatus.entries.firstOrNull { it.value == status }
        ?: throw IllegalStateException(),
    startTime = LocalTime.parse(startTime),
    type = ReservationType.entries.firstOrNull { it.value == type }
        ?: throw IllegalStateException(),
)
