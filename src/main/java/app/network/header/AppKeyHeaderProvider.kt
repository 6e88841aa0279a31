/*
 * Supplies the X-Unicorn-AppKey header with the app key from the injected credentials, the same
 * for every request.
 */
package app.network.header

import app.config.AppCredentials
import app.network.interceptor.HeaderProvider
import okhttp3.Request

internal class AppKeyHeaderProvider(private val kakaoSdkInfoProvider: AppCredentials) : HeaderProvider {
    private val headerName = "X-Unicorn-AppKey"
    override val name: String
        get() = headerName

    override suspend fun getValue(request: Request): String = kakaoSdkInfoProvider.appKey
}
