/*
 * Holds one answer: its srl and order numbers and its text.
 */
package com.kakao.splyt.data.dto

data class AnswerDto (
    val srl: Long,
    val order: Long,
    val txt: String
)
