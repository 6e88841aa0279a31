/*
 * Records each request's method and path, along with either the response body or the error text
 * when the call fails.
 */
package app.network.interceptor

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import network.logging.NetworkLogger
import network.logging.getBodyLogEntry

/**
 * Network Client에서 네트워크 요청에 대한 로그를 생성하는 Interceptor.
 */
internal class RequestLoggingInterceptor(
    private val provider: NetworkLogger,
) : Interceptor {

    /**
     * For /a/b?x=1 this gives "a/b?x=1": the segments are joined with no leading slash, and
     * "?query" is added only when there are parameters.
     */
    private fun HttpUrl.buildPathAndQuery(): String =
        pathSegments.joinToString("/") + if (querySize > 0) "?$query" else ""

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val pathQuery = request.url.buildPathAndQuery()
        return try {
            val response = chain.proceed(chain.request())
            provider.post(request.method, pathQuery, response.getBodyLogEntry().body)
            response
        } catch (e: Exception) {
            provider.post(request.method, pathQuery, e.message ?: e.toString())
            throw e
        }
    }
}
