/*
 * Carries remote fare rule data: two sentence lists plus a list of title-and-contents rows.
 */
package com.kakao.galnemex.data.model.remote

data class FareRuleDto(
    val above_sentences: List<String>,
    val below_sentences: List<String>,
    val rows: List<RowDto>,
) {
    data class RowDto(
        val title: String,
        val contents: String
    )
}
