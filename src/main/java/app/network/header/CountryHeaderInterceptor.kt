/*
 * Supplies the country header from the last network country ISO code held in the local cache.
 */
package app.network.header

import app.network.interceptor.HeaderProvider
import app.prefs.LocalCache
import timber.log.Timber
import okhttp3.Request

class CountryHeaderInterceptor(
    private val localCache: LocalCache
) : HeaderProvider {

    private val headerName = "X-Unicorn-Country"
    override val name: String get() = headerName

    override suspend fun getValue(request: Request): String? {
        return try {
            localCache.lastNetworkCountryIso
        } catch (e: Exception) {
            // A failed cache read is logged as an error and yields null instead of throwing.
            Timber.e(e)
            null
        }
    }
}
