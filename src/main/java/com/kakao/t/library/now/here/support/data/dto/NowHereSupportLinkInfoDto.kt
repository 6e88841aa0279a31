/*
 * Link data: optional point codes, region coordinates and a sort value, each defaulting to null.
 */
package com.kakao.t.library.now.here.support.data.dto

data class NowHereSupportLinkInfoDto(
    val destination_poi_code: String? = null,
    val poi_code: String? = null,
    val region_lat: Double? = null,
    val region_lng: Double? = null,
    val sort: String? = null
)
