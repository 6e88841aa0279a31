/*
 * Groups a payment's optional card, currency, estimated fares and paid flag.
 */
package com.kakao.splyt.dto

data class PaymentInfoDto(
    val card: CardDto?,
    val currency: CurrencyDto,
    val estimated_fares: List<EstimatedFareDto>,
    val is_paid: Boolean
)
