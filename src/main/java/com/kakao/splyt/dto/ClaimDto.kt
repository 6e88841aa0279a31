/*
 * Immutable question record with its answers, text, order, type and title.
 */
package com.kakao.splyt.dto

data class ClaimDto(
    val srl: Long,
    val answers: List<AnswerDto>,
    val txt: String,
    val order: Long,
    val question_type: String,
    val title: String
)
