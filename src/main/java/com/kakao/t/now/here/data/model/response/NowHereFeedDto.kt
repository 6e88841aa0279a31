/*
 * Holds one feed entry, or a reply when parent_reply_id is set, as an immutable value. It nests a
 * moving status, an optional page of replies, an optional reaction and the author user.
 */
package com.kakao.t.now.here.data.model.response

/**
 * Fields left out at construction take defaults: nullable strings become null, and the unix-micro
 * timestamp and the including-replies counts become 0. The picture lists default to empty but may
 * still be null, so readers must handle both cases.
 */
data class NowHereFeedDto(
    val id: String,
    val feed_id: String? = null,
    val type: String,
    val activity: NowHereMovingStatusDto,
    val category_id: String? = null,
    val replies: NowHereReplyPagingDto? = null,
    val parent_reply_id: String? = null,
    val created_at: String,
    val created_at_unix_micro: Long = 0,
    val deleted_at: String? = null,
    val deleted_by_admin: Boolean,
    val flag_count: Long,
    val like_count: Long,
    val like_count_including_replies: Long = 0,
    val parent_feed_author: Boolean = false,
    val picture_thumbnail_urls: List<String>? = emptyList(),
    val picture_urls: List<String>? = emptyList(),
    val reaction: NowHereReactionDto? = null,
    val reply_count: Long,
    val reply_count_including_replies: Long = 0,
    val score: Double? = null,
    val share_count: Long,
    val text: String,
    val updated_at: String? = null,
    val user: NowHereUserDto,
    val user_id: String,
    val view_count: Long,
    val status: String,
    val parent_feed_status: String? = null,
)
