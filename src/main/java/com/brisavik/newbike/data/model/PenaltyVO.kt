/*
 * Holds one penalty payment record, with nested status and method enums whose conversion functions
 * map each constant to the same-named constant of the domain Penalty enums.
 */
package com.brisavik.newbike.data.model

import com.brisavik.newbike.domain.model.Penalty
import java.time.ZonedDateTime

data class PenaltyVO(
    val paid_at: ZonedDateTime,
    val pay_method_type: PayMethodType,
    val amount: Int = 0,
    val pay_status: PayStatus,
    val pay_method_name: String = "",
    val pay_method_card_key: String? = ""
) {
    enum class PayStatus {
        PAID,
        UNPAID,
        CANCELLED;

        fun toDomainStatus(): Penalty.PayStatus {
            // The else arm can only be CANCELLED, because PAID and UNPAID are matched first.
            return when(this) {
                PAID -> Penalty.PayStatus.PAID
                UNPAID -> Penalty.PayStatus.UNPAID
                else -> Penalty.PayStatus.CANCELLED
            }
        }
    }

    enum class PayMethodType {
        AUTOPAY_CARD, KM_TPOINT, AUTOPAY_PHONE, PAYPAL_USD;

        fun toDomainType(): Penalty.PayMethodType {
            // The else arm can only be PAYPAL_USD, so any constant added later would also map to
            // PAYPAL_USD.
            return when(this) {
                AUTOPAY_CARD -> Penalty.PayMethodType.AUTOPAY_CARD
                KM_TPOINT -> Penalty.PayMethodType.KM_TPOINT
                AUTOPAY_PHONE -> Penalty.PayMethodType.AUTOPAY_PHONE
                else -> Penalty.PayMethodType.PAYPAL_USD
            }
        }
    }
}
