/*
 * Immutable promotion value; sub_title is the only nullable field.
 */
package com.kakao.t.library.promotion.dto

data class HomeTopPromotionDto(
    val id: Long,
    val title: String,
    val sub_title: String?,
    val image_url: String,
    val img_link_url: String
)
