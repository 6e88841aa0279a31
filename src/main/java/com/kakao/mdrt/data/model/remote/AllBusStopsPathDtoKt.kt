/*
 * Builds an AllBusStopsPath by converting the up and down path responses separately, passing the
 * up result first and the down result second.
 */
@file:JvmName("AllBusStopsPathDtoKt")

package com.kakao.mdrt.data.model.remote

import app.booking8.AllBusStopsPath

fun AllBusStopsPathDto.toAllBusStopsPath(): AllBusStopsPath = AllBusStopsPath(
    this.upBusPathResponse.toBusPathResponse(),
    this.downBusPathResponse.toBusPathResponse()
)
