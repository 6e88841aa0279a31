/*
 * Immutable event banner value: id, image and link URLs, color, titles.
 */
package com.kakao.t.library.promotion.dto

data class HomeEventBannerDto(
    val id: Long,
    val image_url: String,
    val url: String,
    val bg_color: String,
    val title: String,
    val sub_title: String
)
