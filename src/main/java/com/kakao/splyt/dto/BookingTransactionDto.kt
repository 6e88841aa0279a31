/*
 * One booking status change: the new and previous status, a memo and a timestamp, with an optional
 * changer and billing error.
 */
package com.kakao.splyt.dto

import java.util.Date

data class BookingTransactionDto(
    val status: String,
    val prev_status: String,
    val who: String?,
    val changer_srl: String?,
    val memo: String,
    val created_at: Date,
    val billing_error: BillingErrorDto?
)
