/*
 * Describes one debt: its amount, reason, creation time, the user, product and call ids, and the
 * payment method, with optional card, phone or PayPal details. It also holds optional nested call
 * data. Each nested class is Serializable as well, so the whole object graph can be serialized.
 */
package com.kakao.t.library.payment.model

import java.io.Serializable
import java.time.ZonedDateTime

internal data class Debt(
        val id: String,
        val user_id: String,
        val product_code: String,
        val call_id: String,
        val pay_amount: Long,
        val created_at: ZonedDateTime,
        val reason: String,
        val card: CardDto?,
        val phone: PhoneDto?,
        val paypal: PaypalDto?,
        val payment_method_type: String,
        val call: Call?,
        val call_detail: List<CallDetail>? = null,
        val payment_type: String?
) : Serializable {
    /**
     * Every field may be null, so missing times or place names stay null.
     */
    data class Call(
            val start_at: ZonedDateTime?,
            val end_at: ZonedDateTime?,
            val matched_at: ZonedDateTime?,
            val origin_name: String?,
            val destination_name: String?
    ) : Serializable

    /**
     * One field name with its value; a debt holds a list of these in call_detail, which defaults
     * to null.
     */
    data class CallDetail(val field: String, val value: String) : Serializable
}
