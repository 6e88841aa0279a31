/*
 * Builds an AllBusStops by converting each stop in both lists, keeping list order and passing the
 * up list before the down list.
 */
@file:JvmName("AllBusStopsDtoKt")

package com.kakao.mdrt.data.model.remote

import app.booking8.AllBusStops

fun AllBusStopsDto.toAllBusStops(): AllBusStops = AllBusStops(
    this.upBusStopList.map{it.toBusStop()},
    this.downBusStopList.map{it.toBusStop()}
)
