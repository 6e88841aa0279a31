/*
 * One feed item: text, a profile image URL and an optional background color.
 */
package com.kakao.t.library.now.here.support.data.dto

data class NowHereSupportFeedDto(
    val text: String,
    val profile_image_url: String,
    val profile_background_color: String?
)
