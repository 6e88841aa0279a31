/*
 * Holds a named location with coordinates, plus an optional address and place id.
 */
package com.kakao.japantaxi.domain.model

data class Place(
    val name: String,
    val address: String?,
    val point: Point,
    val placeId: String?,
    val source: Source = Source.UNKNOWN,
    val status: Status? = null
) {
    /**
     * Source defaults to UNKNOWN, while status defaults to null.
     */
    enum class Source { CURRENT, LOCATION, SEARCH, HISTORY, UNKNOWN}
    enum class Status { OK, INVALID_REQUEST, NOT_FOUND, UNKNOWN}
}
