/*
 * Groups user_pass_id, auto_pay_card_key and payment_method_type, all non-null strings, into one
 * value.
 */
package com.brisavik.newbike.data.model

data class RenewSubscriptionInLastDayDto(
    val user_pass_id: String,
    val auto_pay_card_key: String,
    val payment_method_type: String
)
