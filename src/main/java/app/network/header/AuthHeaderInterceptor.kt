/*
 * Supplies the Authorization value as "tauth" plus the session token, and only for a logged-in
 * session that has a token.
 */
package app.network.header

import app.auth2.AuthSession
import app.network.interceptor.HeaderProvider
import timber.log.Timber
import java.util.concurrent.CancellationException
import okhttp3.Request

class AuthHeaderInterceptor(
    private val authManager: AuthSession
) : HeaderProvider {

    private val headerName: String = "Authorization"

    override val name: String get() = this.headerName

    override suspend fun getValue(request: Request): String? {
        try {
            // A request that already carries Authorization keeps its own value, because this
            // returns null rather than overriding it.
            if (request.header(name) != null || !this.authManager.isLoggedIn()) {
                return null
            }
            val token = this.authManager.provider.getToken() ?: return null
            return "tauth ${token.token}"
        } catch (e: Exception) {
            // Other errors are logged and give null, while cancellation propagates so the calling
            // coroutine stops.
            if (e !is CancellationException) {
                Timber.w(e)
                return null
            }
            throw e
        }
    }
}
