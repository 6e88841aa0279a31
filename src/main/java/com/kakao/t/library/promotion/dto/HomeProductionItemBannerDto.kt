/*
 * Immutable banner value; only the two title fields may be null.
 */
package com.kakao.t.library.promotion.dto

data class HomeProductionItemBannerDto(
    val id: Long,
    val key_img_url: String,
    val landing_url: String,
    val title: String?,
    val sub_title: String?
)
