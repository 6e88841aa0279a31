/*
 * Plain data holders describe a region: its id and name, a nested number-list area, a parking-zone
 * flag with an optional promotion window, and an optional banner.
 */
package com.brisavik.newbike.data.model

import java.time.ZonedDateTime

data class PropertiesRegionVO(
    val id: String,
    val name: String,
    val area: AreaVO,
    val has_parking_zone: Boolean,
    val parking_zone_promotion_start_dt: ZonedDateTime? = null,
    val parking_zone_promotion_end_dt: ZonedDateTime? = null,
    val banner: RegionBannerVO? = null,
) {
    /**
     * Exterior is one list of number lists, while interior holds several such lists, one level
     * deeper.
     */
    data class AreaVO(
        val exterior: List<List<Double>>,
        val interior: List<List<List<Double>>>
    )

    /**
     * Banner dates stay raw strings, unlike the region's ZonedDateTime promotion fields, so
     * nothing here parses them.
     */
    data class RegionBannerVO(
        val id: String,
        val image: String,
        val link: String?,
        val bg_color: String?,
        val start_dt: String,
        val end_dt: String,
    )
}
