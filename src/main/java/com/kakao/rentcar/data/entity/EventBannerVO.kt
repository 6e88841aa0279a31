/*
 * Holds one event banner's id, texts, image, color and link fields.
 */
package com.kakao.rentcar.data.entity

data class EventBannerVO(
    val id: Long,
    val title: String,
    val sub_title: String,
    val image_url: String,
    val link_url: String,
    val bg_color: String,
    val link_url_type: String
)
