/*
 * One Serializable event banner: an order number, texts with their color strings, a background
 * color, and an optional image and link.
 */
package com.kakao.t.data.api.model

import java.io.Serializable

data class EventBanner(
    val id: Long,
    val order: Int,
    val product_name: String,
    val product_name_color: String,
    val title: String,
    val title_color: String,
    val image_url: String?,
    val bg_color: String,
    val sub_title: String,
    val sub_title_color: String,
    val img_link_url: String?
) : Serializable
