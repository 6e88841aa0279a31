package app.network.header

import app.auth2.TokenProvider
import app.network.interceptor.HeaderProvider
import java.util.concurrent.CancellationException
import http.HttpRequest

internal class AccessTokenHeaderProvider(private val authProvider: TokenProvider) : HeaderProvider {
    private val headerName = "X-TAUTH-ACCESS-TOKEN"
    override val name: String
        get() = headerName

    override suspend fun getValue(request: HttpRequest): String? = try {
        authProvider.getToken().token
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
}
