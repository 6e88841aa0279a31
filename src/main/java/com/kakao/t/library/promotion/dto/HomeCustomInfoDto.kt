/*
 * Holds custom home info text, an optional image, a landing link and a recall id. is_custom_info
 * defaults to false.
 */
package com.kakao.t.library.promotion.dto

data class HomeCustomInfoDto(
    val title: String,
    val sub_title: String,
    val image_url2: String? = null,
    val landing_url: String? = null,
    val bottom_title_text: String,
    val is_custom_info: Boolean = false,
    val recall_id: Int? = null
)
