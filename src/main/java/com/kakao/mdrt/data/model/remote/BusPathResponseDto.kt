/*
 * Holds the path between two stops with the waypoint stops in between; the list of path points may
 * be null.
 */
package com.kakao.mdrt.data.model.remote

data class BusPathResponseDto(
    val fromBusStop: BusStopDto,
    val toBusStop: BusStopDto,
    val wayPointBusStop: List<BusStopDto>,
    val busPaths: List<LocationDto>?,
)
