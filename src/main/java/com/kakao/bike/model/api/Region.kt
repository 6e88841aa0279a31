/*
 * Describes a region by its center, an outlined area, an optional main banner and two landing
 * corner coordinates.
 */
package com.kakao.bike.model.api

data class Region(
    val id: Int,
    val name: String,
    val center: Coord,
    val area: Area,
    val banner: MainBanner?,
    val landing_top_left: Coord,
    val landing_bottom_right: Coord
) {
    /**
     * Area has one outer ring and any number of inner rings.
     */
    data class Area(
        val exterior: List<Coord>,
        val interior: List<List<Coord>>
    )
}
