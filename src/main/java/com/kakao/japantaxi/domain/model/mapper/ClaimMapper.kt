/*
 * Maps a claim question record to the domain Claim. Each nested answer goes through the injected
 * answer mapper in list order, and the question-type string is converted to an enum.
 */
package com.kakao.japantaxi.domain.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.data.model.policy.AnswerData
import com.kakao.japantaxi.data.model.policy.ClaimData
import com.kakao.japantaxi.domain.model.policy.Answer
import com.kakao.japantaxi.domain.model.policy.Claim
import com.kakao.japantaxi.domain.model.policy.QuestionType

class ClaimMapper(private val answerMapper: Mapper<AnswerData, Answer>) : Mapper<ClaimData, Claim> {

    /**
     * As a member extension, this is callable only where a ClaimMapper is in scope as receiver.
     * Matching is exact and case-sensitive, so "none" or "" gives UNKNOWN.
     */
    fun String.mapping(): QuestionType =
        when (this) {
            "None" -> QuestionType.NONE
            "Single" -> QuestionType.SINGLE
            "Multi" -> QuestionType.MULTI
            else -> QuestionType.UNKNOWN
        }

    override fun map(input: ClaimData): Claim =
        with(input) {
            Claim(
                questionId = srl,
                title = title,
                content = txt,
                order = order,
                answers = answers.map { answerMapper.map(it) },
                questionType = questionType.mapping()
            )
        }
}
