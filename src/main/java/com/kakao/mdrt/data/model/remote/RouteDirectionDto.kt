/*
 * One direction of a route, with its start and end stop names.
 */
package com.kakao.mdrt.data.model.remote

data class RouteDirectionDto (
    val routeId: Long, // 노선 ID
    val direction: String,
    val directionName: String,
    val busStopStartName: String,
    val busStopEndName: String,
)
