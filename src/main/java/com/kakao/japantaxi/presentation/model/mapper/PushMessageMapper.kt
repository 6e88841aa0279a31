/*
 * Builds a PushMessageModel from a domain PushMessage. The status conversion is handed to the
 * injected status mapper, while the reason enum is translated locally. title and message pass
 * through unchanged.
 */
package com.kakao.japantaxi.presentation.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.domain.model.PushMessage
import com.kakao.japantaxi.domain.model.Status
import com.kakao.japantaxi.presentation.model.PushMessageModel
import com.kakao.japantaxi.presentation.model.StatusModel
import com.kakao.japantaxi.presentation.model.UnexpectedReason

class PushMessageMapper constructor(
    private val statusMapper: Mapper<Status, StatusModel>
) : Mapper<PushMessage, PushMessageModel> {

    /**
     * Translates each domain unexpected reason to the presentation constant of the same name. The
     * when is an expression with no else, so adding a constant to the domain enum stops
     * compilation until a branch is added here.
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

    override fun map(input: PushMessage): PushMessageModel {
        return PushMessageModel(
                id = input.id.toString(),
                title = input.title,
                message = input.message,
                status = statusMapper.map(input.status),
                reason = mappingReason(input.reason)
        )
    }
}
