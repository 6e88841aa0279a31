/*
 * Converts an UpdateLocationDto into a domain BusLocation, flattening the nested latitude,
 * longitude and angle into its arguments.
 */
@file:JvmName("UpdateLocationDtoKt")

package com.kakao.mdrt.data.model.remote

import app.booking8.BusLocation

fun UpdateLocationDto.toBusLocation(): BusLocation {
    // Matches event_code against each enum value; an unrecognized code throws rather than using a
    // default.
    val eventCode = BusLocation.EventCode.values().find { it.value == event_code } ?: throw IllegalStateException()
    return BusLocation(
        eventCode,
        dispatch_id,
        location.lat,
        location.lng,
        location.angle,
    )
}
