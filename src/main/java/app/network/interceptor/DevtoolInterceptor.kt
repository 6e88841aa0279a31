package app.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/** Devtool builds only: writes each gateway call (with the headers set before it) and its result to the log. */
class DevtoolInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Timber.tag("Devtool").d("--> %s %s %s", request.method, request.url, request.headers.names())
        val response = chain.proceed(request)
        Timber.tag("Devtool").d("<-- %d %s", response.code, request.url)
        return response
    }
}
