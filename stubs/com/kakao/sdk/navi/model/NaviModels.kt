/*
 * Stand-in for the car navigation SDK's request models (com.kakao.sdk.navi.model, not served by the
 * registry): the destination, the route options and their enums, as plain values.
 */
package com.kakao.sdk.navi.model

enum class CoordType { WGS84, KATEC }

enum class VehicleType { FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH, TWO_WHEEL }

enum class RpOption { FAST, FREE, SHORTEST, NO_AUTO, WIDE, HIGHWAY, NORMAL, RECOMMENDED }

/** x is the longitude and y the latitude, as strings. */
data class Location(val name: String, val x: String, val y: String)

data class NaviOption(
    val coordType: CoordType? = null,
    val vehicleType: VehicleType? = null,
    val rpOption: RpOption? = null,
    val routeInfo: Boolean? = null,
)
