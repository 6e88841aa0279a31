/*
 * Maps an AdvanceLocation to a LatLongItem holding only its coordinates, or to a Location that
 * also carries the bearing; both drop speed, callId and remainTime.
 */
@file:JvmName("AdvanceLocationKt")

package com.kakao.taxi.model

import com.kakao.t.library.core.model.Location

fun AdvanceLocation.map(): LatLongItem {
    return LatLongItem(latitude, longitude, "")
}

fun AdvanceLocation.toLocation(): Location {
    return Location(
        latitude,
        longitude,
        bearing
    )
}
