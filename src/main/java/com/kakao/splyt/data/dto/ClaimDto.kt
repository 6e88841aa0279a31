/*
 * Carries one item's srl, order, title, txt, question_type and its AnswerDto list.
 */
package com.kakao.splyt.data.dto

data class ClaimDto(
    val srl: Long,
    val answers: List<AnswerDto>,
    val txt: String,
    val order: Long,
    val question_type: String,
    val title: String
)
