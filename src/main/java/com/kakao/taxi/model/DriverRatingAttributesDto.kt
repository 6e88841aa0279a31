/*
 * Bundles a driver rating's name, image URL, rating items, is_rated (a String) and tip flag as
 * Serializable.
 */
package com.kakao.taxi.model

import java.io.Serializable

data class DriverRatingAttributesDto(
    val is_rated: String,
    val driver_name: String,
    val driver_image_url: String,
    val rating_items: List<RatingItemDto>,
    val is_enable_tip: Boolean
) : Serializable
