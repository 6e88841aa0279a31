/*
 * Maps answer data to the domain Answer, keeping srl and txt and converting order to Int.
 */
package com.kakao.japantaxi.domain.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.data.model.policy.AnswerData
import com.kakao.japantaxi.domain.model.policy.Answer

class AnswerMapper : Mapper<AnswerData, Answer> {
    override fun map(input: AnswerData) = Answer(input.srl, input.order.toInt(), input.txt)
}
