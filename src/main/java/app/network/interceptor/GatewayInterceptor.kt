package app.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The gateway answers in JSON: every call through the gateway client asks for it, unless the
 * caller named another type.
 */
class GatewayInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("Accept") != null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Accept", "application/json").build())
    }
}
