/*
 * Groups a distance with a minimum and maximum fare, all as plain integers.
 */
package com.kakao.wheel.api.model.receive

data class WayPointFare(
    val distance: Int,
    val min_fare: Int,
    val max_fare: Int
)
