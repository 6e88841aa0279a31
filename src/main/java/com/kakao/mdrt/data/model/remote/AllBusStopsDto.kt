/*
 * Holds separate up and down bus stop lists from the remote data layer.
 */
package com.kakao.mdrt.data.model.remote

data class AllBusStopsDto(
    val upBusStopList: List<BusStopDto>,
    val downBusStopList: List<BusStopDto>
)
