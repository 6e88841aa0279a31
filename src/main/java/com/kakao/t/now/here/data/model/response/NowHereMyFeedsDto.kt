/*
 * Carries a page of feed items, which default to empty, with a next cursor and counts.
 */
package com.kakao.t.now.here.data.model.response

data class NowHereMyFeedsDto(
    val items: List<NowHereFeedDto> = emptyList(),
    val next_cursor: String,
    val remaining_total: Long,
    val total: Long,
)
