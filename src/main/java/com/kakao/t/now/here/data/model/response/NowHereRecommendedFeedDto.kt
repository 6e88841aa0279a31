/*
 * Holds one recommended feed entry with its author, activity, counts and text.
 */
package com.kakao.t.now.here.data.model.response

/**
 * Only category_id and picture_thumbnail_urls are optional; the thumbnail list defaults to empty
 * but may be null.
 */
data class NowHereRecommendedFeedDto(
    val id: String,
    val type: String,
    val activity: NowHereMovingStatusDto,
    val category_id: String? = null,
    val like_count: Long,
    val picture_thumbnail_urls: List<String>? = emptyList(),
    val reply_count: Long,
    val text: String,
    val user: NowHereUserDto,
    val user_id: String,
    val status: String
)
