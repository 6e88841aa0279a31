/*
 * Maps remote bus stop data to app models field by field, turning the text flag into a boolean.
 */
package com.kakao.mdrt.data.model.remote

import app.booking8.BusStop
import app.booking8.BusStops

fun BusStopDto.toBusStop(): BusStop = BusStop(
    busStopId = busStopId,
    busStopName = busStopName,
    busStopNo = busStopNo,
    regionId = regionId,
    routeId = routeId,
    routeName = routeName,
    variableYn = variableYn == "Y",
    imageUrl = imageUrl,
    address = address,
    longitude = longitude,
    latitude = latitude,
    directionName = directionName,
)

fun BusStopsDto.toBusStops(): BusStops = BusStops(
    fromBusStopList = fromBusStopList.map(BusStopDto::toBusStop),
    toBusStopList = toBusStopList.map(BusStopDto::toBusStop),
)
