/*
 * Describes one debt record: its amount, creation time and reason, optional details for each kind
 * of payment method, and optional trip data. The method fields are all nullable, so any of them
 * can be absent.
 */
package com.kakao.t.library.payment.data.model.remote

import java.io.Serializable
import java.time.ZonedDateTime

data class Debt(
    val id: String,
    val user_id: String,
    val product_code: String,
    val call_id: String,
    val pay_amount: Long,
    val created_at: ZonedDateTime,
    val reason: String,
    val tcard: TCardDto?,
    val card: CardDto?,
    val phone: PhoneDto?,
    val paypal: PayPalDto?,
    val family_share: FamilyShareDto?,
    val global_card: GlobalCardDto?,
    val payment_method_type: String,
    val call: Call?,
    val call_detail: List<CallDetail>? = null,
    val payment_type: String?
) : Serializable {
    /**
     * Implements Serializable so that a Debt holding a call_detail list can be serialized as a
     * whole.
     */
    data class CallDetail(val field: String, val value: String) : Serializable

    /**
     * Every time and place name here is nullable, so a partly filled trip still fits.
     */
    data class Call(
        val start_at: ZonedDateTime?,
        val end_at: ZonedDateTime?,
        val matched_at: ZonedDateTime?,
        val origin_name: String?,
        val destination_name: String?
    ) : Serializable
}
