/*
 * Converts an optional domain Unexpected into an optional UnexpectedModel by translating its
 * reason and copying delay as is. Unlike the other mappers here, both the input and output types
 * are nullable, so callers can pass an absent value straight through.
 */
package com.kakao.japantaxi.presentation.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.domain.model.Unexpected
import com.kakao.japantaxi.presentation.model.UnexpectedModel
import com.kakao.japantaxi.presentation.model.UnexpectedReason

class UnexpectedMapper : Mapper<Unexpected?, UnexpectedModel?> {
    /**
     * This repeats the reason translation in PushMessageMapper name for name, so both copies must
     * change together when reasons change.
     */
    private fun mappingReason(reason: com.kakao.japantaxi.domain.model.UnexpectedReason): UnexpectedReason {
        return when (reason) {
            com.kakao.japantaxi.domain.model.UnexpectedReason.RIDER_NOSHOW -> UnexpectedReason.RIDER_NOSHOW
            com.kakao.japantaxi.domain.model.UnexpectedReason.DRIVER_NOSHOW -> UnexpectedReason.DRIVER_NOSHOW
            com.kakao.japantaxi.domain.model.UnexpectedReason.DRIVER_EARLY_ARRIVED -> UnexpectedReason.DRIVER_EARLY_ARRIVED
            com.kakao.japantaxi.domain.model.UnexpectedReason.DELAYED -> UnexpectedReason.DELAYED
            com.kakao.japantaxi.domain.model.UnexpectedReason.TIME_DELAYED -> UnexpectedReason.TIME_DELAYED
            com.kakao.japantaxi.domain.model.UnexpectedReason.PARKING -> UnexpectedReason.PARKING
            com.kakao.japantaxi.domain.model.UnexpectedReason.UNKNOWN -> UnexpectedReason.UNKNOWN
        }
    }

    override fun map(input: Unexpected?): UnexpectedModel? {
        // A null input skips construction and returns null.
        return input?.let {
            UnexpectedModel(
                reason = mappingReason(it.reason),
                delay = it.delay
            )
        }
    }
}
