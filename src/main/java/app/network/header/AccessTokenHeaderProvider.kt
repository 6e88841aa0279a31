/*
 * Supplies the X-TAUTH-ACCESS-TOKEN header from the token provider, or no value when none is
 * available.
 */
package app.network.header

import app.auth2.TokenProvider
import app.network.interceptor.HeaderProvider
import java.util.concurrent.CancellationException
import okhttp3.Request

internal class AccessTokenHeaderProvider(private val authProvider: TokenProvider) : HeaderProvider {
    private val headerName = "X-TAUTH-ACCESS-TOKEN"
    override val name: String
        get() = headerName

    /**
     * Cancellation is rethrown so the calling coroutine still stops. Any other exception, or a
     * missing token, yields null.
     */
    override suspend fun getValue(request: Request): String? = try {
        authProvider.getToken()?.token
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
}
