/*
 * Serializable request body carrying the company id and card number for card registration.
 */
package com.kakao.mdrt.data.model.remote

import kotlinx.serialization.Serializable

@Serializable
data class CardRegisterRequestDto(
    val corpId: Long,
    val cardNumber: String,
)
