/*
 * Converts booking transaction transfer objects, whose fields use snake_case names, into the
 * parcelable domain model.
 */
package com.kakao.galnemex.domain.model.remote.booking

import com.kakao.galnemex.data.model.remote.booking.BookingTransactionDto

fun BookingTransactionDto.BillingErrorDTO.toBillingError(): BookingTransaction.BillingError {
    return BookingTransaction.BillingError(payment_method_type, code)
}

fun BookingTransactionDto.toBookingTransaction(): BookingTransaction {
    return BookingTransaction(
        status = this.status,
        prevStatus = this.prev_status,
        who = this.who,
        memo = this.memo,
        createdAt = this.created_at,
        billingError = this.billing_error?.toBillingError()
    )
}
