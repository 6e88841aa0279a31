/*
 * Copies a remote route direction field by field into RouteDirection with no validation, so empty
 * or unexpected direction strings pass through unchanged.
 */
@file:JvmName("RouteDirectionDtoKt")

package com.kakao.mdrt.data.model.remote

import app.booking8.RouteDirection

fun RouteDirectionDto.toRouteDirection(): RouteDirection {
    return RouteDirection(
        routeId = routeId,
        direction =  direction,
        directionName = directionName,
        busStopStartName = busStopStartName,
        busStopEndName = busStopEndName
    )
}
