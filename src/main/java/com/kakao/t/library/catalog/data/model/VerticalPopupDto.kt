/*
 * Carries one category's vertical popup: image URL, link text, and optional landing, link,
 * analytics and exposure fields.
 */
package com.kakao.t.library.catalog.data.model

data class VerticalPopupDto(
    val category_id: Int,
    val vertical_popup_id: String,
    val popup_image_url: String,
    val popup_landing_url: String?,
    val kakaolink_text: String,
    val kakaolink_url: String?,
    val analytics_id: String?,
    val popup_expose_type: String?,
)
