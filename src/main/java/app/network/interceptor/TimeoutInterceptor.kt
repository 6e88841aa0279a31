/*
 * Applies per-request connect, read and write timeouts read from a NetworkTimeout tag on the
 * request. With no tag, the client's default timeouts stay in place.
 */
package app.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * [kD.Request]에 [NetworkTimeout]을 tag 값으로 설정하면
 * Network Client 기본 설정 값 대신 tag의 값을 사용함
 */
internal class TimeoutInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val socketTimeout = request.tag(NetworkTimeout::class.java)

        return if (socketTimeout == null) {
            chain.proceed(request)
        } else {
            // All three values use the tag's single time unit, and the override covers only this
            // request's chain.
            chain
                .withConnectTimeout(socketTimeout.connection, socketTimeout.timeUnit)
                .withReadTimeout(socketTimeout.read, socketTimeout.timeUnit)
                .withWriteTimeout(socketTimeout.write, socketTimeout.timeUnit)
                .proceed(request)
        }
    }
}
