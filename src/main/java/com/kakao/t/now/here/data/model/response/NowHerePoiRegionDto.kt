/*
 * Holds a named region with a code and its latitude and longitude.
 */
package com.kakao.t.now.here.data.model.response

data class NowHerePoiRegionDto (
    val code: String,
    val lat: Double,
    val lng: Double,
    val name: String
)
