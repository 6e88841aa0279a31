package com.kakao.splyt.data.model.remote

/**
 * All three lists are non-nullable and keep the order in which they were received.
 */
data class FareRuleDto(
    val above_sentences: List<String>, // 상단 요금규정
    val below_sentences: List<String>, // 하단 요금규정
    val rows: List<RowDto>, // 요금표 내용
) {
    data class RowDto(
        val title: String, // 요금표 타이틀
        val contents: String // 요금표 컨텐츠
    )
}
