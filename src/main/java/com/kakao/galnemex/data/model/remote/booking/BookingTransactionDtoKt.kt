/*
 * Maps the booking transaction DTOs onto the BookingTransaction domain types, copying each field
 * positionally in constructor order.
 */
@file:JvmName("BookingTransactionDtoKt")

package com.kakao.galnemex.data.model.remote.booking

import booking.BookingTransaction

fun BookingTransactionDto.BillingErrorDTO.toBillingError() = BookingTransaction.BillingError(payment_method_type, code)

fun BookingTransactionDto.toBookingTransaction(): BookingTransaction {
    // Arguments are positional, so their order must match the BookingTransaction constructor; a
    // null billing_error stays null.
    return BookingTransaction(
        status,
        prev_status,
        who,
        memo,
        created_at,
        billing_error?.toBillingError()
    )
}
