/*
 * Pairs a payment method type with an autopay card key for deleting a T card.
 */
package com.kakao.t.library.payment.data.model.remote

data class DeleteTCardRequestDto(
    val payment_method_type: String,
    val autopay_card_key: String
)
