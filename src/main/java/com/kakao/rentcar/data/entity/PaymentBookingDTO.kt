/*
 * Carries booking payment fields; only use_additional_tpoint may be null.
 */
package com.kakao.rentcar.data.entity

data class PaymentBookingDTO(
    val user_contact: String,
    val has_additional_driver: Boolean,
    val payment_method_type: String,
    val auto_pay_card_key: String,
    val pin: String,
    val use_additional_tpoint: Boolean?,
)
