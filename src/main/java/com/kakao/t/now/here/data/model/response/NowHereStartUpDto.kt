/*
 * Bundles a dim-layer flag, POI region list, restriction region and domain list; only
 * restriction_region may be null.
 */
package com.kakao.t.now.here.data.model.response

data class NowHereStartUpDto(
    val enable_dim_screen_layer: Boolean,
    val major_poi_list: List<NowHerePoiRegionDto>,
    val restriction_region: NowHereRestrictionRegionDto?,
    val white_list_domains: List<String>
)
