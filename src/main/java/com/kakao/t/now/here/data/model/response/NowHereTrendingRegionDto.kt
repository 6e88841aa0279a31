/*
 * Holds a trending region's count, id and name, with an optional detail that defaults to null.
 */
package com.kakao.t.now.here.data.model.response

data class NowHereTrendingRegionDto(
    val count: Int,
    val id: String,
    val name: String,
    val detail: NowHereHCodeDetailDto? = null,
)
