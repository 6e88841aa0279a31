/*
 * Pairs the remote from and to bus stop lists.
 */
package com.kakao.mdrt.data.model.remote

data class BusStopsDto(
    val fromBusStopList: List<BusStopDto>,
    val toBusStopList: List<BusStopDto>,
)
