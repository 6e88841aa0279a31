/*
 * Serializable coordinate with optional bearing, formatted by toLatLngParam as "lat,lng".
 */
package com.kakao.t.library.core.model

import java.io.Serializable

data class Location(
    val lat: Double,
    val lng: Double,
    val bearing: Float? = null
) : Serializable {

    fun toLatLngParam() = "$lat,$lng"
}
