/*
 * Describes a named place with a nullable address and ID. When omitted, source defaults to UNKNOWN
 * and status to null.
 */
package com.kakao.japantaxi.data.model

data class PlaceData(
    val name: String,
    val address: String?,
    val latitude: Double,
    val longitude: Double,
    val placeId: String?,
    val source: Source = Source.UNKNOWN,
    val status: String? = null
) {
    enum class Source {
        CURRENT, LOCATION, SEARCH, HISTORY, UNKNOWN
    }
}
