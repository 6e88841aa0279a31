/*
 * Immutable value pairing an id and title with a landing URL.
 */
package com.kakao.t.library.promotion.dto

data class HomeNewOpenBannerDto(
    val id: Long,
    val title: String,
    val landing_url: String
)
