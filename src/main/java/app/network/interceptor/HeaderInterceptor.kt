/*
 * Adds headers to every outgoing request, taking each value from a set of HeaderProvider
 * instances, then passes the rebuilt request on down the chain.
 */
package app.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import kotlinx.coroutines.runBlocking

internal class HeaderInterceptor(private val headerProviders: Set<HeaderProvider>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val builder = request.newBuilder()
        // Providers run in name order, each blocking this thread. A null value skips that header,
        // and header() replaces any existing value.
        headerProviders.sortedWith(HeaderNameComparator()).forEach { provider ->
            runBlocking { provider.getValue(request) }?.let { builder.header(provider.name, it) }
        }
        request = builder.build()

        return chain.proceed(request)
    }

    private class HeaderNameComparator : Comparator<HeaderProvider> {
        override fun compare(o1: HeaderProvider, o2: HeaderProvider): Int = compareValues(o1.name, o2.name)
    }
}
