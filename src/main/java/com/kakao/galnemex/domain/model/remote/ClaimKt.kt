/*
 * Turns data-layer DTOs into domain models by picking the enum constant whose value string equals
 * the DTO field. It throws IllegalArgumentException when none matches.
 */
@file:JvmName("ClaimKt")

package com.kakao.galnemex.domain.model.remote

import com.kakao.galnemex.data.model.remote.ClaimDto

fun ClaimDto.AnswerDTO.toAnswer(): Claim.Answer =
    Claim.Answer(
        srl,
        order,
        txt,
        Claim.Answer.Code.values().find { it.value == code } ?: throw IllegalArgumentException("$code to Code convert error")
    )

/**
 * A question_type of "Single" gives SINGLE, but "SINGLE" throws. One answer with an unknown code
 * fails the whole claim.
 */
fun ClaimDto.toClaim(): Claim =
    Claim(
        srl,
        order,
        Claim.ClaimCode.values().find { it.value == code } ?: throw IllegalArgumentException("$code to ClaimCode convert error"),
        Claim.QuestionType.values().find { it.value == question_type } ?: throw IllegalArgumentException("$question_type to QuestionType convert error"),
        title,
        txt,
        answers.map { it.toAnswer() }
    )
