/*
 * Maps remote claim and answer DTOs into domain models: each claim's answer list is converted
 * element by element and its question type string becomes a SelectionMode.
 */
package app.model

import com.kakao.splyt.data.model.remote.AnswerDto
import com.kakao.splyt.data.model.remote.ClaimDto

/**
 * Matching is exact and case-sensitive, so "single" or null becomes UNKNOWN.
 */
private fun parseQuestionType(type: String?): SelectionMode {
    return when (type) {
        "Single" -> SelectionMode.SINGLE
        "Multi" -> SelectionMode.MULTI
        "None" -> SelectionMode.NONE
        else -> SelectionMode.UNKNOWN
    }
}

fun AnswerDto.toAnswer(): Answer = Answer(
    answerId = srl,
    order = order,
    txt = txt
)

fun List<AnswerDto>.toAnswer(): List<Answer> = this.map { it.toAnswer() }

fun ClaimDto.toClaim(): Claim = Claim(
    questionId = srl,
    answers = answers.toAnswer(),
    txt = txt,
    order = order,
    questionType = parseQuestionType(question_type),
    title = title
)

fun List<ClaimDto>.toClaims(): List<Claim> = map { it.toClaim() }
