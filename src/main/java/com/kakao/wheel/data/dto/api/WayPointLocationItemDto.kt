/*
 * Holds a waypoint's nullable display name, lat/lng coordinates and after_dispatched flag.
 */
package com.kakao.wheel.data.dto.api

data class WayPointLocationItemDto(
    val display_name: String?,
    val after_dispatched: Boolean,
    val lat: Double,
    val lng: Double,
)
