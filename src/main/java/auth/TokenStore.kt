/*
 * Suspending contract to read, obtain, refresh, save and clear an auth token.
 */
package auth

interface TokenStore {
    suspend fun getCurrentToken(): AuthToken?
    suspend fun fetchAccessToken(
        appName: String,
        provider: String,
        providerAccessToken: String
    ): AuthToken

    /**
     * The predicate gets the refresh token's expiry, possibly null, and decides whether a refresh
     * happens.
     */
    suspend fun refreshToken(needToRefresh: (refreshTokenExpiresAt: Long?) -> Boolean): AuthToken?
    suspend fun saveToken(token: AuthToken)
    suspend fun clear()
}
