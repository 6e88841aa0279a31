/*
 * Converts a fare rule DTO into the app FareRule, renaming the snake_case fields and mapping every
 * row.
 */
package com.kakao.galnemex.data.model.remote

import app.model.FareRule

fun FareRuleDto.toFareRule(): FareRule {
    return FareRule(
        aboveSentences = above_sentences,
        belowSentences = below_sentences,
        rows = rows.map { it.toRow() })
}

/**
 * Called by toFareRule for each row; copies both strings unchanged.
 */
fun FareRuleDto.RowDto.toRow(): FareRule.FareRuleRow {
    return FareRule.FareRuleRow(
        title = title,
        contents = contents
    )
}
