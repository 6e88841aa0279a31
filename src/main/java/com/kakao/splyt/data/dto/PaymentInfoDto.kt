/*
 * Payment state with an optional card, currency, a list of estimated fares and a paid flag.
 */
package com.kakao.splyt.data.dto

data class PaymentInfoDto(
    val card: CardDto?,
    val currency: CurrencyDto,
    val estimated_fares: List<EstimatedFareDto>,
    val is_paid: Boolean
)
