/*
 * Decodes a keypad payload with kotlinx.serialization; the snake_case JSON names session_key and
 * public_key map to camelCase properties, and labels may be null.
 */
package com.kakao.t.library.pin.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class KeypadDto(
    @SerialName("session_key")
    val sessionKey: String,
    val keys: List<String>,
    val labels: List<String>?,
    @SerialName("public_key")
    val publicKey: String
)
