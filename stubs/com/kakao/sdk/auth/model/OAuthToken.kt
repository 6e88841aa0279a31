/*
 * Stand-in for the account login SDK (com.kakao.sdk, not served by the registry): the token the
 * SDK hands back after a login.
 */
package com.kakao.sdk.auth.model

import java.util.Date

data class OAuthToken(
    val accessToken: String,
    val accessTokenExpiresAt: Date,
    val refreshToken: String,
    val refreshTokenExpiresAt: Date,
    val scopes: List<String>? = null,
)
