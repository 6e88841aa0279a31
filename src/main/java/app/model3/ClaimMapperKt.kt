/*
 * Converts remote claim DTOs into Claim models, mapping each answer through toAnswer and resolving
 * string codes to enums by exact, case-sensitive match on value.
 */
package app.model3

import com.kakao.galnemex.data.model.remote.ClaimDto

fun ClaimDto.AnswerDTO.toAnswer(): Claim.Answer {
    // An unknown code throws IllegalArgumentException instead of defaulting, so one bad answer
    // fails the whole claim conversion.
    val answerCode = Claim.Answer.AnswerCode.entries.find { it.value == this.code } ?: throw IllegalArgumentException("$code to Code convert error")
    return Claim.Answer(
        srl = srl,
        order = order,
        txt = txt,
        code = answerCode
    )
}

fun ClaimDto.toClaim(): Claim {
    val claimCode = Claim.ClaimCode.entries.find { it.value == this.code } ?: throw IllegalArgumentException("$code to ClaimCode convert error")
    val questionType = Claim.QuestionType.entries.find { it.value == this.question_type } ?: throw IllegalArgumentException("$question_type to QuestionType convert error")
    return Claim(
        srl = srl,
        order = order,
        code = claimCode,
        questionType = questionType,
        title = title,
        txt = txt,
        answers = answers.map { it.toAnswer() }
    )
}
