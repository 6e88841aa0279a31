/*
 * A named place with coordinates; address, placeId and status are nullable, and source defaults to
 * UNKNOWN.
 */
package com.kakao.splyt.dto

data class PlaceDto(
    val name: String,
    val address: String?,
    val latitude: Double,
    val longitude: Double,
    val placeId: String?,
    val source:Source = Source.UNKNOWN,
    val status : String? = null
) {
    enum class Source {
        CURRENT, MAP_POINT, SEARCH, HISTORY, UNKNOWN
    }
}
