/*
 * Declares suspending calls to check availability, get, refresh or fetch an access token from a
 * named provider's token, plus logout.
 */
package app.auth2

interface TokenProvider {
    suspend fun isAvailable(): Boolean?
    suspend fun getToken(): AccessToken?
    suspend fun refresh(): AccessToken?

    suspend fun fetchToken(providerName: String, providerAccessToken: String): AccessToken?
    fun logout()

    companion object {
        const val PROVIDER_NAME_KAKAO = "kakao"
        const val PROVIDER_NAME_T = "tauth"
    }
}
