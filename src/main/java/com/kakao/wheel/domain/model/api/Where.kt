/*
 * Tags a location slot as origin, destination or waypoint, each optionally carrying a
 * LocationRequest passed up as initData; name maps each case to a fixed label.
 */
package com.kakao.wheel.domain.model.api

sealed class Where(val initData: LocationRequest? = null) {

    data class ORIGIN(val data: LocationRequest? = null) : Where(data)

    data class DESTINATION(val data: LocationRequest? = null) : Where(data)

    data class WAYPOINT(val index: Int? = null, val data: LocationRequest? = null) : Where(data)

    val name: String
        get() = when (this) {
            is ORIGIN -> "ORIGIN"
            is DESTINATION -> "DESTINATION"
            is WAYPOINT -> "WAYPOINT"
        }
}
