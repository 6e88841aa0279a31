/*
 * Holds three non-null Long counts for bookmarks, feeds and replies.
 */
package com.kakao.t.now.here.data.model.response

data class NowHereUserFeedCountDto(
    val bookmarked_count: Long,
    val feeds_count: Long,
    val replies_count: Long
)
