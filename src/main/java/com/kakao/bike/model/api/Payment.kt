/*
 * Serializable payment record whose amount, method name, paid_at and insurance amount are always
 * present, while the fare breakdown, discount, point amount, method type, status and card key may
 * be null.
 */
package com.kakao.bike.model.api

import java.io.Serializable
import java.util.Date

data class Payment(
        val base_fare_amount: Int?,
        val time_fare_amount: Int?,
        val discount_amount: Int?,
        val amount: Int,
        val pay_method_type: PayMethodType?,
        val pay_method_name: String,
        val pay_status: PayStatus?,
        val pay_method_card_key: String?,
        val paid_at: Date,
        val insurance_amount: Int,
        val tpoint_amount: Int?
) : Serializable {
    enum class PayStatus : Serializable {
        PAID, UNPAID, CANCELLED
    }

    enum class PayMethodType : Serializable {
        AUTOPAY_CARD, TPOINT
    }
}
