/*
 * Converts a bus path record into the domain response by converting both end stops, every waypoint
 * stop and each path point.
 */
package com.kakao.mdrt.data.model.remote

import app.booking8.BusPathResponse
import app.booking8.BusStop
import app.booking8.Location2

/**
 * A null busPaths stays null here instead of becoming an empty list.
 */
fun BusPathResponseDto.toBusPathResponse(): BusPathResponse {
    return BusPathResponse(
        fromBusStop = fromBusStop.toBusStop(),
        toBusStop = toBusStop.toBusStop(),
        wayPointBusStop = wayPointBusStop.map<BusStopDto, BusStop> { it.toBusStop() },
        busPaths = busPaths?.map<LocationDto, Location2> { it.toLocation() },
    )
}
