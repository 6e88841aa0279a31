/*
 * Pairs a required matched flag with a required mask_text string.
 */
package com.kakao.t.now.here.data.model.response

data class NowHereSafeKeywordDto(
    val matched: Boolean,
    val mask_text: String
)
