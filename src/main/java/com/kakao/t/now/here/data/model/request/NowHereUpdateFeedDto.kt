/*
 * Pairs a required category ID with required text, neither of which may be null.
 */
package com.kakao.t.now.here.data.model.request

data class NowHereUpdateFeedDto(
    val category_id: String,
    val text: String
)
