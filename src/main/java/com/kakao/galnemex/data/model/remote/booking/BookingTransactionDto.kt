/*
 * Holds one booking status change, from prev_status to status, with who made it and an optional
 * billing error.
 */
package com.kakao.galnemex.data.model.remote.booking

data class BookingTransactionDto(
    val status: String,
    val prev_status: String,
    val who: String,
    val memo: String?,
    val created_at: String,
    val billing_error: BillingErrorDTO?
) {
    data class BillingErrorDTO(val payment_method_type: String, val code: String)
}
