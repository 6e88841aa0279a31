/*
 * Holds a place search response as nested immutable data: a list of results, each with name,
 * address, id and location.
 */
package com.kakao.japantaxi.data.remote.model

data class SearchData(
    val results: List<Result>
) {
    data class Result(
        val name: String,
        val formatted_address: String,
        val geometry: Geometry,
        val place_id: String
    ) {
        data class Geometry(
            val location: Location
        ) {
            data class Location(
                val lat: Double,
                val lng: Double
            )
        }
    }
}
