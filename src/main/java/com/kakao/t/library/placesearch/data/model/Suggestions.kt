/*
 * Pairs a list of suggestion strings with a list of places that carry coordinates, optional
 * addresses and an optional distance.
 */
package com.kakao.t.library.placesearch.data.model

data class Suggestions(
    val items: List<String>,
    val places: List<Place>
) {
    /**
     * Either address field and the distance may be null, so a place can have any of them missing.
     */
    data class Place(
        val id: String,
        val name: String,
        val lat: Double,
        val lng: Double,
        val jibun: String?,
        val road: String?,
        val distance: Int?
    )

}
