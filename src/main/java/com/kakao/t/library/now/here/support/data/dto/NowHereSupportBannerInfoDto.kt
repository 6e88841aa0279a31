/*
 * Banner content: a required title, a feed list that defaults to empty, and optional labels and
 * identifiers.
 */
package com.kakao.t.library.now.here.support.data.dto

data class NowHereSupportBannerInfoDto(
    val feeds: List<NowHereSupportFeedDto> = listOf(),
    val call_id: String? = null,
    val product_code: String? = null,
    val title: String,
    val sub_title: String? = null,
    val region_name: String? = null,
    val poi_name: String? = null
)
