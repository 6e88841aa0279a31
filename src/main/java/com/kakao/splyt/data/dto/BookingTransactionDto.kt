/*
 * One status change of a booking, with its previous status, optional who and changer fields, a
 * memo, a time and an optional billing error.
 */
package com.kakao.splyt.data.dto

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
