/*
 * Carries an access token and a refresh token with their expiry times as nullable strings,
 * encodable as protobuf by field number or by the snake_case serial names.
 */
package com.kakao.t.authsdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * Null defaults let decoding succeed when a field is absent from the input.
 */
@Serializable
data class LocalAuthTokenDto(
    @ProtoNumber(1)
    @SerialName("access_token")
    val accessToken: String? = null,
    @ProtoNumber(2)
    @SerialName("refresh_token")
    val refreshToken: String? = null,
    @ProtoNumber(3)
    @SerialName("access_token_expires_at")
    val accessTokenExpiresAt: String? = null,
    @ProtoNumber(4)
    @SerialName("refresh_token_expires_at")
    val refreshTokenExpiresAt: String? = null,
)
