/*
 * Holds suggestion strings alongside a list of lighter place entries.
 */
package com.kakao.t.library.placesearch.model.remote

data class Suggestions(
    val items: List<String>,
    val places: List<Place>
) {
    /**
     * Distinct from the top-level Place: it has no category, phone, gates or flag fields.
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
