/*
 * Holds a decoded token pair, mapping snake_case JSON keys to fields and pairing each token with
 * its own claim object.
 */
package com.kakao.t.authsdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default value, so decoding needs a value for every key.
 */
@Serializable
data class RemoteAuthTokenDto(
    @SerialName("access_token") val accessToken: String,
    @SerialName("refresh_token") val refreshToken: String,
    @SerialName("access_token_claim") val accessTokenClaim: TokenClaimDto,
    @SerialName("refresh_token_claim") val refreshTokenClaim: TokenClaimDto
)
