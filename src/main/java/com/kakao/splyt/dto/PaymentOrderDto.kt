/*
 * One payment order record; its payments list is nullable, other fields are non-null types.
 */
package com.kakao.splyt.dto

import java.util.Date

data class PaymentOrderDto(
    val payments: List<PaymentsDto>?,
    val amount: Int,
    val transacted_at: Date,
    val card_name: String,
    val status: String,
    val currency: CurrencyDto
)
