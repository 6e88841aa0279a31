/*
 * Holds one non-nullable miscellaneous banner, mapped by toModel into HomeEtcBanner.
 */
package com.kakao.t.library.promotion.dto

data class HomeEtcBannerDto(
    val id: Long,
    val title: String,
    val image_url: String,
    val sub_title: String,
    val img_link_url: String
)
