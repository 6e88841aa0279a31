/*
 * Copies a status-change record field by field into BookingTransaction. Only the optional billing
 * error is converted, and every other value passes through unchanged.
 */
package com.kakao.splyt.data.model.remote.booking

import app.booking.model.BookingTransaction

fun BookingTransactionDto.toBookingTransaction() =
    BookingTransaction(
        status = status,
        prevStatus = prev_status,
        who = who,
        changerSrl = changer_srl,
        memo = memo,
        createdAt = created_at,
        billingError = billing_error?.toBillingError(),
    )
