/*
 * Pairs a card id with its card number string; toCardDetail maps it.
 */
package com.kakao.mdrt.data.model.remote

data class CardDetailDto(
    val id: Long,
    val cardNumber: String,
)
