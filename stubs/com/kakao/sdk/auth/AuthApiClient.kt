/*
 * Stand-in for the account login SDK (com.kakao.sdk, not served by the registry): the API client
 * entry point, which hands out the token manager holding the logged-in account's token.
 */
package com.kakao.sdk.auth

class AuthApiClient {

    /** Gives the token manager the client reads the account token from. */
    class TokenManagerProvider(val manager: TokenManager)

    val tokenManagerProvider: TokenManagerProvider = TokenManagerProvider(TokenManager.instance)

    companion object {
        @JvmStatic
        val instance: AuthApiClient by lazy { AuthApiClient() }
    }
}
