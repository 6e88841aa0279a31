/*
 * Holds a user's point account as one immutable value: product and status codes, payment limits
 * (minimum, maximum, unit), the amounts available for payment, refund and charge, and optional
 * bank details.
 */
package com.kakao.t.library.payment.data.model.remote

/**
 * Only the three bank fields are nullable, so every amount and status must be supplied when an
 * instance is built.
 */
data class TPointUserDto(
    val product_code: String,
    val user_id: String,
    val user_status: String,
    val pay_status: String,
    val min_amount: Long,
    val max_amount: Long,
    val unit_amount: Long,
    val payment_available_amount: Long,
    val refund_available_amount: Long,
    val charge_available_amount: Long,
    val persistent_amount: Long,
    val expirable_amount: Long,
    val bank_name: String?,
    val bank_code: String?,
    val bank_account_number: String?,
    val total_available_amount: Long,
    val auto_charge_unit_amount: Long
)
