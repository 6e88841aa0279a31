/*
 * Serializable request body carrying one card key, written under the name autopay_card_key.
 */
package com.kakao.t.library.pin.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestUnlockPushBodyDto(
    @SerialName("autopay_card_key")
    val autopayCardKey: String
)
