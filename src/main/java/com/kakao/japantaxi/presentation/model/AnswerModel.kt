/*
 * Holds one answer option with its id, text content and a nullable order.
 */
package com.kakao.japantaxi.presentation.model

data class AnswerModel constructor(
    val answerId: Long,
    val order: Int?,
    val content: String,
)
