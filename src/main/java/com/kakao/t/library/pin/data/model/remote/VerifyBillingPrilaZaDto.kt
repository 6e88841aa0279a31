/*
 * Serializable model pairing an autopay card key with a password; the key's JSON field name is
 * autopay_card_key.
 */
package com.kakao.t.library.pin.data.model.remote

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class VerifyBillingPrilaZaDto(
    @SerialName("autopay_card_key")
    val autopayCardKey: String,
    val password: String
)
