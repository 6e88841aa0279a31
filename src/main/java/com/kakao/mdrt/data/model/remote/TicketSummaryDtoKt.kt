/*
 * Converts a TicketSummaryDto into a TicketSummary. Names, seats and isFree are copied as they
 * are, each time string is parsed with the pattern yyyy-MM-dd HH:mm, and routeType is resolved to
 * a CourseType entry.
 */
@file:JvmName("TicketSummaryDtoKt")

package com.kakao.mdrt.data.model.remote

import app.booking8.CourseType
import app.booking8.TicketSummary
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Both required times must match the pattern exactly or LocalDateTime.parse throws. If no
 * CourseType entry has a value equal to routeType, an IllegalStateException with no message is
 * thrown.
 */
fun TicketSummaryDto.toTicketSummary() = TicketSummary(
    busName = busName,
    seats = seats,
    getOnBusStopName = getOnBusStopName,
    getOffBusStopName = getOffBusStopName,
    estimateGetOnTime = LocalDateTime.parse(
        estimateGetOnTime,
        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
    ),
    estimateGetOffTime = LocalDateTime.parse(
        estimateGetOffTime,
        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
    ),
    minEstimateGetOnTime = minEstimateGetOnTime?.let {
        // A null bound stays null, and only a present string is parsed with the same pattern; this
        // holds for all four optional bounds.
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
    routeType = CourseType.entries.find { it.value == routeType }
        ?: throw IllegalStateException(),
    isFree = isFree
)
