/*
 * Holds a region's id, name, boundary geometry, a parking-zone flag and optional promotion start
 * and end times as immutable data.
 */
package com.brisavik.newbike.data.model

import java.time.ZonedDateTime

data class RegionVO(
    val id: String,
    val name: String,
    val area: AreaVO,
    val has_parking_zone: Boolean,
    val parking_zone_promotion_start_dt: ZonedDateTime? = null,
    val parking_zone_promotion_end_dt: ZonedDateTime? = null,
) {
    /**
     * Each point is a list of doubles; exterior is one list of points, while interior nests one
     * level deeper as several such lists.
     */
    data class AreaVO(
        val exterior: List<List<Double>>,
        val interior: List<List<List<Double>>>,
    )
}
