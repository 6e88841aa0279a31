/*
 * Stand-in for the account login SDK (com.kakao.sdk, not served by the registry): keeps the token
 * of the logged-in account in memory for the life of the process.
 */
package com.kakao.sdk.auth

import com.kakao.sdk.auth.model.OAuthToken

class TokenManager {
    @Volatile
    @get:JvmName("currentToken")
    @set:JvmName("replaceToken")
    var token: OAuthToken? = null

    fun getToken(): OAuthToken? = token

    fun setToken(token: OAuthToken) {
        this.token = token
    }

    fun clear() {
        token = null
    }

    companion object {
        @JvmStatic
        val instance: TokenManager = TokenManager()
    }
}
