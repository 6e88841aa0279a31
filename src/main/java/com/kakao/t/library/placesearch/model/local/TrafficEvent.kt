/*
 * Describes a traffic event by id, title and description, with links that each pair a road code
 * with a list of geographic points.
 */
package com.kakao.t.library.placesearch.model.local

import app.nowhere.model.GeoPoint

data class TrafficEvent(
    val id: String,
    val title: String,
    val description: String,
    val links: List<Link>
) {

    data class Link(
        val id: String,
        val roadCode: Long,
        val points: List<GeoPoint>
    )
}
