/*
 * Holds one answer's srl, order value and text, all non-null.
 */
package com.kakao.splyt.data.model.remote

data class AnswerDto(
    val srl: Long,
    val order: Long,
    val txt: String
)
