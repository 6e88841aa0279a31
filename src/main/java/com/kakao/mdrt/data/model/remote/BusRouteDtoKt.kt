/*
 * Turns a remote route into the app's BusRoute by parsing both time strings and mapping each path
 * point.
 */
package com.kakao.mdrt.data.model.remote

import app.booking8.BusRoute
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

fun BusRouteDto.toBusRoute(): BusRoute {
    // Parse throws DateTimeParseException unless the text has exactly this shape, with no seconds.
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
    return BusRoute(
        remainTime = remainTime,
        estimateGetOnTime = LocalDateTime.parse(estimateGetOnTime, formatter),
        estimateGetOffTime = LocalDateTime.parse(estimateGetOffTime, formatter),
        path = path.map(LocationDto::toLocation),
    )
}
