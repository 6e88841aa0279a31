/*
 * Holds a waypoint's nullable display name and fare, plus an after_dispatched flag.
 */
package com.kakao.wheel.data.dto.api

data class WayPointItemDto(
    val display_name: String?,
    val fare: Int?,
    val after_dispatched: Boolean,
)
