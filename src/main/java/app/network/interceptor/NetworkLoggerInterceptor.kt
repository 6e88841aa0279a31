/*
 * Reports every outgoing request to a NetworkLogger, then sends it on unchanged.
 */
package app.network.interceptor

import network.logging.NetworkLogger
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/** Hands each call (method, path, request body) to the devtool [NetworkLogger]. */
class NetworkLoggerInterceptor(private val logger: NetworkLogger) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Writes the body into a fresh Buffer to read it as UTF-8. A request without a body is
        // logged with an empty string.
        val body = request.body?.let { Buffer().also(it::writeTo).readUtf8() }.orEmpty()
        logger.post(request.method, request.url.encodedPath, body)
        return chain.proceed(request)
    }
}
