package app.network.header

import app.auth2.AuthSession
import app.network.interceptor.HeaderProvider
import dH.Timber
import java.util.concurrent.CancellationException
import kD.B_2

class AuthHeaderInterceptor(
    private val authManager: AuthSession
) : HeaderProvider {

    private val headerName: String = "Authorization"

    override fun getName(): String = this.headerName

    override suspend fun getValue(request: B_2): String? {
        try {
            // Gives null without fetching a token when the request already carries this header or
            // no user is logged in.
            if (request.header(getName()) != null || !this.authManager.isLoggedIn) {
                return null
            }
            val token = this.authManager.provider.getToken()
            return "tauth ${token.token}"
        } catch (e: Exception) {
            // Cancellation is rethrown so it still reaches the coroutine; any other token failure
            // is logged and yields null.
            if (e !is CancellationException) {
                Timber.w(e)
                return null
            }
            throw e
        }
    }
}
