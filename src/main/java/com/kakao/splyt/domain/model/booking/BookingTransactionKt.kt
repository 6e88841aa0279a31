/*
 * Converts a transaction DTO to the domain model, renaming snake_case fields.
 */
package com.kakao.splyt.domain.model.booking

import com.kakao.splyt.data.dto.BookingTransactionDto

fun BookingTransactionDto.toBookingTransaction(): BookingTransaction {
    // Copied to a local and mapped with ?., so an absent billing error stays null.
    val billingError = billing_error
    return BookingTransaction(
        status = status,
        prevStatus = prev_status,
        who = who,
        changerSrl = changer_srl,
        memo = memo,
        createdAt = created_at,
        billingError = billingError?.toBillingError()
    )
}
