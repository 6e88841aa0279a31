/*
 * Reads and sets the login flag in the local cache, and performs logout.
 */
package app.auth2

import timber.log.Timber

class AuthSession(
    private val authClearTask: AuthClearTask,
    val provider: TokenProvider,
    val localCache: LocalAuthCache,
) {
    fun isLoggedIn(): Boolean = localCache.isLoggedIn

    fun logout() {
        try {
            localCache.isLoggedIn = false
            provider.logout()
        } catch (e: Throwable) {
            Timber.w(e)
        }

        // Runs even when clearing the flag or the provider logout throws, because those errors are
        // only logged.
        authClearTask.clear()
    }

    suspend fun setLoggedIn() {
        localCache.isLoggedIn = true
    }
}
