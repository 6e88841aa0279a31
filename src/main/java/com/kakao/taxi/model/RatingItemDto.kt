/*
 * Describes one rating item: its level, type, text and optional active and inactive image urls. It
 * is Java-serializable.
 */
package com.kakao.taxi.model

import java.io.Serializable

data class RatingItemDto(
    val exposing_rating_level: Int,
    val item_type: String,
    val item_description: String,
    val item_active_image_url: String?,
    val item_inactive_image_url: String?
): Serializable
