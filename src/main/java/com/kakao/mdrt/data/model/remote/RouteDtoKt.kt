/*
 * Converts a remote route record into the app's Route model by passing each field across under the
 * same name.
 */
package com.kakao.mdrt.data.model.remote

import app.booking8.Route

fun RouteDto.toRoute(): Route {
    // Named arguments bind each value by name, so the parameter order in Route does not matter.
    return Route(regionId = regionId,
        routeId = routeId,
        routeGroupId = routeGroupId,
        regionNameOnStart = regionNameOnStart,
        regionNameOnEnd = regionNameOnEnd,
        busStopNameOnStart = busStopNameOnStart,
        busStopNameOnEnd = busStopNameOnEnd,
        busStopCount = busStopCount,
        isWeekEnd = isWeekEnd,
        busStartTimeOnFirst = busStartTimeOnFirst,
        busStartTimeOnLast = busStartTimeOnLast,
        availableNormalBooking = availableNormalBooking,
        availableRegularBooking = availableRegularBooking
        )
}
