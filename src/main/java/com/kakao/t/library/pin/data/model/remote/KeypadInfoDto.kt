/*
 * Serializable session key and key list, the same fields as KeypadDto without labels or public
 * key.
 */
package com.kakao.t.library.pin.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class KeypadInfoDto(
    @SerialName("session_key")
    val sessionKey: String,
    val keys: List<String>
)
