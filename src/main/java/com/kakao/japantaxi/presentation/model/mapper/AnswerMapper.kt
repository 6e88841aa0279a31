/*
 * Converts a domain answer into its presentation model by copying the id, content and order fields
 * unchanged, with no lookups, defaults or null handling.
 */
package com.kakao.japantaxi.presentation.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.domain.model.policy.Answer
import com.kakao.japantaxi.presentation.model.AnswerModel

class AnswerMapper : Mapper<Answer, AnswerModel> {

    override fun map(input: Answer): AnswerModel {
        return AnswerModel(
            answerId = input.answerId,
            content = input.content,
            order = input.order
        )
    }
}
