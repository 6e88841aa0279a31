/*
 * Holds one user's reaction flags toward a feed item or reply.
 */
package com.kakao.t.now.here.data.model.response

/**
 * Most flags are nullable and default to false; shared is non-null, so it can never be null.
 */
data class NowHereReactionDto(
    val bookmarked: Boolean? = false,
    val feed_id: String,
    val reply_id: String? = null,
    val parent_reply_id: String? = null,
    val flagged: Boolean? = false,
    val liked: Boolean? = false,
    val liked_at: String? = null,
    val shared: Boolean = false,
    val user_id: String,
    val viewed: Boolean? = false
)
