/*
 * Holds one answer choice: its id, its position in the order, and its text.
 */
package com.kakao.splyt.domain.model

data class Answer(
    val answerId: Long,
    val order: Long,
    val txt: String
)
