package com.brisavik.newbike.data.model

import java.time.ZonedDateTime as DateTime

/**
 * Promotion dates default to null, so a region can be built without them.
 */
data class RegionVO(
    val id: String,
    val name: String,
    val area: AreaVO,
    val has_parking_zone: Boolean,
    val parking_zone_promotion_start_dt: DateTime? = null,
    val parking_zone_promotion_end_dt: DateTime? = null,
) {
    /**
     * Exterior is one ring of coordinate lists; interior holds several such rings, one list per
     * ring.
     */
    data class AreaVO(
        val exterior: List<List<Double>>,
        val interior: List<List<List<Double>>>,
    )
}
