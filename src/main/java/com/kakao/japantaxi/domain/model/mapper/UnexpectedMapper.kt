/*
 * Turns optional unexpected-event data into the domain Unexpected model. The reason_code string
 * becomes an UnexpectedReason through mappingReason, and delay_minutes is passed through
 * unchanged.
 */
package com.kakao.japantaxi.domain.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.data.model.UnexpectedData
import com.kakao.japantaxi.domain.model.Unexpected
import com.kakao.japantaxi.domain.model.UnexpectedReason

class UnexpectedMapper : Mapper<UnexpectedData?, Unexpected?> {

    /**
     * Only exact, case-sensitive strings match; null or any unlisted code yields
     * UnexpectedReason.UNKNOWN.
     */
    private fun mappingReason(reason: String?) : UnexpectedReason {
        return when (reason) {
            "driver_unavailable" -> UnexpectedReason.DRIVER_NOSHOW
            "park_unavailable" -> UnexpectedReason.PARKING
            "delayed_without_minutes" -> UnexpectedReason.DELAYED
            "driver_arrived" -> UnexpectedReason.DRIVER_EARLY_ARRIVED
            "delayed_with_minutes" -> UnexpectedReason.TIME_DELAYED
            "customer_noshow" -> UnexpectedReason.RIDER_NOSHOW
            else -> { UnexpectedReason.UNKNOWN }
        }
    }

    override fun map(input: UnexpectedData?): Unexpected? {
        // A null input returns null instead of an Unexpected.
        return input?.let {
            Unexpected(mappingReason(it.reason_code), it.delay_minutes)
        }
    }
}
