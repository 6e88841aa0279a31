/*
 * Data holder for a remote badge whose actions list holds BadgeActionDto entries.
 */
package com.kakao.t.library.loyalty.data.model.remote

import java.time.ZonedDateTime

/**
 * sub_badges holds BadgeDto again, so badges nest recursively; either list may be null.
 */
internal data class BadgeDto(
    val acquisition: Boolean,
    val acquisition_from: ZonedDateTime?,
    val actions: List<BadgeActionDto>?,
    val badge_code: String,
    val badge_id: Int,
    val badge_name: String,
    val badge_type: String,
    val description: String,
    val parent_badge_id: Int?,
    val icon_image_url: String,
    val lottie_animation_url: String,
    val sub_badges: List<BadgeDto>?,
)
