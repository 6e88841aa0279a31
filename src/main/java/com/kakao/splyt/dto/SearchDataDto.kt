/*
 * Holds place search results, each with a name, address, place id and coordinates nested under
 * geometry.location.
 */
package com.kakao.splyt.dto

data class SearchDataDto(
    val results: List<Result>
) {

    data class Result(
        val name: String,
        val formatted_address: String,
        val geometry: Geometry,
        val place_id:String
    ) {
        data class Geometry(
            val location: Location
        ) {
            /**
             * Both coordinates are non-null Doubles.
             */
            data class Location(
                val lat: Double,
                val lng: Double
            )
        }
    }
}
