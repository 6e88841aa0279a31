/*
 * Holds one page of feed items with a nullable next cursor plus remaining and total counts.
 */
package com.kakao.t.now.here.data.model.response

data class NowHereReplyPagingDto(
    val items: List<NowHereFeedDto> = emptyList(),
    val next_cursor: String?,
    val remaining_total: Long,
    val total: Long
)
