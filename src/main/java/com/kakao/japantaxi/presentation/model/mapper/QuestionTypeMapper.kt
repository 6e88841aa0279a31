/*
 * Maps each domain QuestionType constant, including UNKNOWN, to the QuestionTypeModel constant of
 * the same name. Because the when has no else, any new domain constant breaks compilation here.
 */
package com.kakao.japantaxi.presentation.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.domain.model.policy.QuestionType
import com.kakao.japantaxi.presentation.model.QuestionTypeModel

class QuestionTypeMapper : Mapper<QuestionType, QuestionTypeModel> {
    override fun map(input: QuestionType): QuestionTypeModel {
        return when (input) {
            QuestionType.NONE -> QuestionTypeModel.NONE
            QuestionType.MULTI -> QuestionTypeModel.MULTI
            QuestionType.SINGLE -> QuestionTypeModel.SINGLE
            QuestionType.UNKNOWN -> QuestionTypeModel.UNKNOWN
        }
    }
}
