/*
 * Converts claim and answer DTOs into serializable domain models and turns the question type
 * string into a QuestionType. toClaims calls toClaim on each element, and toClaim converts its
 * answers through the list toAnswer.
 */
package com.kakao.splyt.domain.model

import com.kakao.splyt.data.dto.AnswerDto
import com.kakao.splyt.data.dto.ClaimDto
import java.io.Serializable

data class Claim(
    val questionId: Long,
    val answers: List<Answer>,
    val txt: String,
    val order: Long,
    val questionType: QuestionType,
    val title: String
) : Serializable

private fun ClaimDto.getQuestionType(): QuestionType {
    // Matching is exact and case-sensitive, so any other string, for example "single", becomes
    // UNKNOWN instead of failing.
    return when (question_type) {
        "Single" -> QuestionType.SINGLE
        "Multi" -> QuestionType.MULTI
        "None" -> QuestionType.NONE
        else -> QuestionType.UNKNOWN
    }
}

fun List<AnswerDto>.toAnswer(): List<Answer> {
    return this.map { answerDto -> answerDto.toAnswer() }
}

/**
 * srl becomes questionId, and answers keep the order they arrived in.
 */
fun ClaimDto.toClaim() = Claim(
    questionId = srl,
    answers = answers.toAnswer(),
    txt = txt,
    order = order,
    questionType = getQuestionType(),
    title = title
)

fun List<ClaimDto>.toClaims() = this.map {
    it.toClaim()
}

fun AnswerDto.toAnswer() = Answer(
    answerId = srl,
    order = order,
    txt = txt
)
