/*
 * Converts a domain claim question into its presentation model. Id, title, content and order are
 * copied. Each answer in the list is converted through the injected answer mapper, and the
 * question type goes through the injected question type mapper.
 */
package com.kakao.japantaxi.presentation.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.domain.model.policy.Answer
import com.kakao.japantaxi.domain.model.policy.Claim
import com.kakao.japantaxi.domain.model.policy.QuestionType
import com.kakao.japantaxi.presentation.model.AnswerModel
import com.kakao.japantaxi.presentation.model.ClaimModel
import com.kakao.japantaxi.presentation.model.QuestionTypeModel

class ClaimMapper(
    private val answerMapper: Mapper<Answer, AnswerModel>,
    private val questionTypeMapper: Mapper<QuestionType, QuestionTypeModel>
) : Mapper<Claim, ClaimModel> {

    /**
     * Keeps the list's order and size, so an empty answer list yields an empty list; each element
     * is mapped independently.
     */
    private fun convertAnswerList(answerList: List<Answer>): List<AnswerModel> {
        return answerList.map {
            answerMapper.map(it)
        }
    }

    override fun map(input: Claim): ClaimModel {
        return ClaimModel(
            questionId = input.questionId,
            title = input.title,
            content = input.content,
            order = input.order,
            answers = convertAnswerList(input.answers),
            questionType = questionTypeMapper.map(input.questionType)
        )
    }
}
