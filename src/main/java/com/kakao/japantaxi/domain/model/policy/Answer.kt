/*
 * Immutable value pairing an answer's id and ordering position with its text.
 */
package com.kakao.japantaxi.domain.model.policy

data class Answer(
    val answerId: Long,
    val order: Int,
    val content: String
)
