package app.network.header

import app.network.interceptor.HeaderProvider
import app.prefs.LocalCache
import dH.Timber
import kD.B_2

class CountryHeaderInterceptor(
    private val localCache: LocalCache
) : HeaderProvider {

    private val headerName = "X-Unicorn-Country"
    override fun getName(): String = headerName

    override suspend fun getValue(request: B_2): String? {
        // Only Exceptions are caught; a failed cache read is logged and yields null.
        return try {
            localCache.getLastNetworkCountryIso()
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }
}
