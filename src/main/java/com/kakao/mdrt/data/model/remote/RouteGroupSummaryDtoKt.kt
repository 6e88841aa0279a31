/*
 * Maps the remote route group summary onto the app's RouteGroupSummary model.
 */
package com.kakao.mdrt.data.model.remote

import app.booking8.RouteGroupSummary

/**
 * Scalar fields are copied one to one under the same names. Each of the four direction fields is
 * converted with toRouteDirection only when it is present; a null DTO stays null in the result, so
 * callers must still handle missing directions.
 */
fun RouteGroupSummaryDto.toRouteGroupSummary(): RouteGroupSummary {
    return RouteGroupSummary(
        regionId = regionId,
        routeGroupId = routeGroupId,
        regionNameOnStart = regionNameOnStart,
        regionNameOnEnd = regionNameOnEnd,
        busStopNameOnStart = busStopNameOnStart,
        busStopNameOnEnd = busStopNameOnEnd,
        busStopCount = busStopCount,
        busStartTimeOnFirst = busStartTimeOnFirst,
        busStartTimeOnLast = busStartTimeOnLast,
        availableNormalBooking = availableNormalBooking,
        availableRegularBooking = availableRegularBooking,
        isWeekEnd = isWeekEnd,
        routeUpDirection = routeUpDirection?.toRouteDirection(),
        routeDownDirection = routeDownDirection?.toRouteDirection(),
        downDirectionInfo = downDirectionInfo?.toRouteDirection(),
        upDirectionInfo = upDirectionInfo?.toRouteDirection()
    )
}
