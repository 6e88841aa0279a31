/*
 * Pairs a question's id, title and content with its answers list, an optional order and an
 * optional question type.
 */
package com.kakao.japantaxi.presentation.model

data class ClaimModel constructor(
    val questionId: Long,
    val title: String,
    val content: String,
    val order: Long?,
    val answers: List<AnswerModel>,
    val questionType: QuestionTypeModel?,
)
