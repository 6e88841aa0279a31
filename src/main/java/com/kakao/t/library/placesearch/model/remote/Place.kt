/*
 * Immutable record of one place: id, name, lat/lng coordinates, a required category, optional
 * address and contact strings, and an optional list of gates, each with its own coordinates.
 */
package com.kakao.t.library.placesearch.model.remote

data class Place(
    val idx: Int?,
    val id: String,
    val name: String,
    val lat: Double,
    val lng: Double,
    val last_category: Category,
    val phone: String?,
    val jibun: String?,
    val road: String?,
    val zipcode: String?,
    val etc: String?,
    val flag: String?,
    val distance: Int?,
    val gates: List<Gate>?
) {
    data class Category(
        val code: Int,
        val name: String
    )

    data class Gate(
        val name: String,
        val lat: Double,
        val lng: Double,
        val flag: String?
    )
}
