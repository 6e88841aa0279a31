/*
 * Holds a latitude and longitude compared by exact value: equals and hashCode both use the two
 * doubles, so equal points hash alike and can serve as map keys or set members.
 */
package com.kakao.t.library.locationsearch.model

import java.io.Serializable

/** A WGS84 point of a [Pointable]. */
class Coordinate(lat: Double, lng: Double) : Serializable {
    val latitude: Double = lat
    val longitude: Double = lng

    override fun equals(other: Any?): Boolean =
        other is Coordinate && other.latitude == latitude && other.longitude == longitude

    override fun hashCode(): Int = 31 * latitude.hashCode() + longitude.hashCode()

    override fun toString(): String = "Coordinate(latitude=$latitude, longitude=$longitude)"
}
