/*
 * Builds a Canceled record from a BookingTransaction. The one-letter party code becomes a
 * CanceledBy value, both status values go through toStatus, and the time, memo and billing error
 * are copied unchanged.
 */
@file:JvmName("CanceledKt")

package com.kakao.splyt.domain.model

import com.kakao.splyt.domain.model.booking.BookingTransaction

fun BookingTransaction.toCanceled() = Canceled(
    // who holds a one-letter code for the cancelling party
    canceledBy = when (this.who) {
        "R" -> CanceledBy.RIDER
        "D" -> CanceledBy.DRIVER
        "S" -> CanceledBy.ERROR
        "B" -> CanceledBy.BILLING
        else -> CanceledBy.UNKNOWN
    },
    prevStatus = this.prevStatus.toStatus(),
    status = this.status.toStatus(),
    createdAt = this.createdAt,
    reason = this.memo,
    billingError = this.billingError
)
