/*
 * Immutable question holding its answers and QuestionType; its order may be null.
 */
package com.kakao.japantaxi.domain.model.policy

data class Claim(
    val questionId: Long,
    val title: String,
    val content: String,
    val order: Long?,
    val answers: List<Answer>,
    val questionType: QuestionType
)
