/*
 * Holds a waypoint's distance, minimum and maximum fare, and nullable dialog text.
 */
package com.kakao.wheel.data.dto.api

data class WayPointFareDto(
    val distance: Int,
    val min_fare: Int,
    val max_fare: Int,
    val dialog_text: String?,
)
