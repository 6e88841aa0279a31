/*
 * Stand-in for the account login SDK (com.kakao.sdk, not served by the registry): what the SDK
 * reports about the stored access token.
 */
package com.kakao.sdk.user.model

data class AccessTokenInfo(val id: String?, val expiresIn: Long)
