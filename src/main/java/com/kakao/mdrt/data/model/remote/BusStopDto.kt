/*
 * Carries one bus stop as received remotely; region, route and variable flag may be absent.
 */
package com.kakao.mdrt.data.model.remote

data class BusStopDto(
    val busStopId: Long,
    val busStopName: String,
    val busStopNo: String,
    val regionId: Long?,
    val routeId: Long?,
    val routeName: String?,
    val variableYn: String?,
    val imageUrl: String,
    val address: String,
    val longitude: Double,
    val latitude: Double,
    val directionName: String,
)
