/*
 * Holds one token's claims, decoded by kotlinx.serialization; userId and exp accept JSON null.
 */
package com.kakao.t.authsdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TokenClaimDto(
    val provider: String,
    @SerialName("user_id") val userId: Long?,
    val exp: Long?,
    val purpose: String
)
