/*
 * Holds a claim entry with its question type, title, text and a list of nested answer entries.
 */
package com.kakao.galnemex.data.model.remote

data class ClaimDto(
    val srl: Long,
    val order: Int,
    val code: String,
    val question_type: String,
    val title: String,
    val txt: String,
    val answers: List<AnswerDTO>
) {
    data class AnswerDTO(
        val srl: Long,
        val order: Int,
        val txt: String,
        val code: String,
    )
}
