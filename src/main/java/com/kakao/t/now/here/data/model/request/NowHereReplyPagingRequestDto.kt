/*
 * Pairs a required feed ID with a nullable cursor, visible only within this module.
 */
package com.kakao.t.now.here.data.model.request

internal data class NowHereReplyPagingRequestDto(
    val feedId: String,
    val cursor: String?
)
