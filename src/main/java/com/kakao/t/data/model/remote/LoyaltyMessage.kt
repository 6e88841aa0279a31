/*
 * Pairs a message text and URI with two optional icon image URLs.
 */
package com.kakao.t.data.model.remote

data class LoyaltyMessage(
    val message: String,
    val uri: String,
    val icon_image_url: String?,
    val off_icon_image_url: String?
)
