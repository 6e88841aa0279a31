/*
 * Turns cancellation data into the domain CancelInfo. The three fee fields are grouped into one
 * CancelFee, and every reason becomes a CancelReasonInfo with its sub-types. toCancelInfo drives
 * this by calling toCancelReasonInfo on each reason, which in turn maps each
 * CancelReasonSubTypeVO.
 */
package com.kakao.rentcar.data.entity

import com.kakao.rentcar.domain.entity.CancelInfo
import java.time.ZonedDateTime

data class CancelInfoVO (
    val cancel_fee: Int,
    val cancel_fee_free_end_datetime: ZonedDateTime?,
    val cancel_fee_by_rental_company: Int,
    val cancel_reasons: List<CancelReasonVO>
) {
    fun toCancelInfo(): CancelInfo {
        return CancelInfo(
            CancelInfo.CancelFee(
                cancel_fee,
                cancel_fee_free_end_datetime,
                cancel_fee_by_rental_company
            ),
            cancel_reasons.map { it.toCancelReasonInfo() }
        )
    }

    data class CancelReasonVO(
        val type: String,
        val name: String,
        val cancel_reason_sub_types: List<CancelReasonSubTypeVO>,
        val is_able_custom_reason: Boolean,
        val info_message: String?
    ) {
        /**
         * The top-level reason gets a null sub-type, while each sub-type entry repeats its
         * parent's type next to its own; both pass false as the last flag.
         */
        fun toCancelReasonInfo(): CancelInfo.CancelReasonInfo {
            return CancelInfo.CancelReasonInfo(
                CancelInfo.CancelReason(
                    type,
                    null,
                    name,
                    false
                ),
                cancel_reason_sub_types.map {
                    // For example, parent type A with sub-type B named N yields CancelReason(A, B,
                    // N, false).
                    CancelInfo.CancelReason(
                        type,
                        it.type,
                        it.name,
                        false
                    )
                },
                is_able_custom_reason,
                info_message
            )
        }
    }

    data class CancelReasonSubTypeVO(
        val type: String,
        val name: String,
    )
}
