/*
 * Maps a cancellation-info response object with snake_case fields into the domain CancelInfo. The
 * three fee fields are grouped into one CancelFee, and each reason, with its sub-types, becomes a
 * CancelReasonInfo through the nested mapper. Lists keep their original order.
 */
package com.kakao.rentcar.rental.data.entity

import com.kakao.rentcar.rental.domain.entity.CancelInfo
import app.rental.launch.toKrZone
import java.time.ZonedDateTime

data class CancelInfoVO(
    val cancel_fee: Int,
    val cancel_fee_free_end_datetime: ZonedDateTime?,
    val cancel_fee_by_rental_company: Int,
    val cancel_reasons: List<CancelReasonVO>
) {
    /**
     * The free-cancellation end time stays null when the response has none; otherwise it is passed
     * through toKrZone before it goes into CancelFee.
     */
    fun toCancelInfo(): CancelInfo = CancelInfo(
        CancelInfo.CancelFee(
            cancel_fee,
            cancel_fee_free_end_datetime?.let { it.toKrZone() },
            cancel_fee_by_rental_company
        ),
        cancel_reasons.map { it.toCancelReasonInfo() }
    )

    /**
     * The top-level reason gets a null sub-type. It and every sub-type reason get false as their
     * fourth argument.
     */
    data class CancelReasonVO(
        val type: String,
        val name: String,
        val cancel_reason_sub_types: List<CancelReasonSubTypeVO>,
        val is_able_custom_reason: Boolean,
        val info_message: String?
    ) {
        // Sub-type reasons carry the parent reason's type along with their own type.
        fun toCancelReasonInfo(): CancelInfo.CancelReasonInfo = CancelInfo.CancelReasonInfo(
            CancelInfo.CancelReason(type, null, name, false),
            cancel_reason_sub_types.map { CancelInfo.CancelReason(type, it.type, it.name, false) },
            is_able_custom_reason,
            info_message
        )
    }

    data class CancelReasonSubTypeVO(
        val type: String,
        val name: String
    )
}
