/*
 * Turns an incoming push payload into a PushMessage. It resolves which booking the message refers
 * to, gets its status from the injected status mapper, and derives a reason from noti_type.
 */
package com.kakao.japantaxi.domain.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.data.remote.model.PushMessageData
import com.kakao.japantaxi.domain.model.PushMessage
import com.kakao.japantaxi.domain.model.Status
import com.kakao.japantaxi.domain.model.UnexpectedReason

class PushMessageMapper(
    private val statusMapper: Mapper<String, Status>
) : Mapper<PushMessageData, PushMessage> {

    /**
     * A null or any unlisted text gives UNKNOWN. The two delay cases stay distinct:
     * "delayed_with_minutes" becomes TIME_DELAYED and "delayed_without_minutes" becomes DELAYED.
     */
    private fun mappingReason(reason: String?): UnexpectedReason {
        return when(reason) {
            "customer_noshow" -> UnexpectedReason.RIDER_NOSHOW
            "driver_unavailable" -> UnexpectedReason.DRIVER_NOSHOW
            "park_unavailable" -> UnexpectedReason.PARKING
            "delayed_with_minutes" -> UnexpectedReason.TIME_DELAYED
            "delayed_without_minutes" -> UnexpectedReason.DELAYED
            "driver_arrived" -> UnexpectedReason.DRIVER_EARLY_ARRIVED
            else -> UnexpectedReason.UNKNOWN
        }
    }

    /**
     * id takes the first non-null of retried_booking_srl, origin_booking_srl and booking_srl, in
     * that order. A retried booking therefore wins over its origin, and the origin wins over
     * booking_srl.
     */
    override fun map(input: PushMessageData): PushMessage = PushMessage(
        title = input.title,
        message = input.message,
        id = input.retried_booking_srl?: input.origin_booking_srl?: input.booking_srl,
        status = statusMapper.map(input.status),
        reason = mappingReason(input.noti_type)
    )

}
