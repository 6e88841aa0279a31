/*
 * A place with name, optional address, coordinates and id; when omitted, source defaults to
 * UNKNOWN and status to null.
 */
package com.kakao.splyt.data.dto

data class PlaceDto(
    val name: String,
    val address: String?,
    val latitude: Double,
    val longitude: Double,
    val placeId: String,
    val source: Source = Source.UNKNOWN,
    val status: String? = null
) {
    enum class Source {
        CURRENT,
        MAP_POINT,
        SEARCH,
        HISTORY,
        UNKNOWN
    }
}
