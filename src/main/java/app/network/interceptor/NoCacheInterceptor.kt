/*
 * Makes a request skip the HTTP cache and go to the network while the NO_CACHE test flag is on.
 * Otherwise it keeps the request's own cache control. The flag is read again on every request.
 */
package app.network.interceptor

import app.featureflags.FeatureFlagManager
import app.featureflags.TestFeatureFlag
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

internal class NoCacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val newCacheControl =
            if (FeatureFlagManager.isFeatureEnabled(TestFeatureFlag.NO_CACHE)) {
                CacheControl.FORCE_NETWORK
            } else {
                chain.request().cacheControl
            }
        return chain.proceed(
            chain.request().newBuilder()
                .cacheControl(newCacheControl)
                .build()
        )
    }
}
