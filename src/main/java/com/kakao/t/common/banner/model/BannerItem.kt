package com.kakao.t.common.banner.model

/**
 * A local ad of the old home's inventory banner: its image (on an optional background colour,
 * "#RRGGBB"), and what a click does: offer the phone number, else open the url.
 */
data class BannerItem(
    val id: Long,
    val imageUrl: String,
    val backgroundColor: String? = null,
    val phone: String? = null,
    val url: String? = null
)
