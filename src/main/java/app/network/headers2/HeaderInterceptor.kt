/*
 * Adds headers from a set of providers to each outgoing OkHttp request. Providers are called in
 * header-name order, and only their non-null values are set on a rebuilt request before it
 * proceeds down the chain.
 */
package app.network.headers2

import okhttp3.Request
import okhttp3.Response
import okhttp3.Interceptor
import kotlinx.coroutines.runBlocking

internal class HeaderInterceptor(
    headerProviders: Set<HeaderProvider>,
) : Interceptor {
    /**
     * The set compares names only, so a provider whose name is already present is dropped, even
     * one passed later to setExtraHeaderProviders.
     */
    private val sortedHeaderProviders = sortedSetOf(Comparator<HeaderProvider> { o1, o2 -> o1.name.compareTo(o2.name) })

    init {
        sortedHeaderProviders.addAll(headerProviders)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val builder = request.newBuilder()

        // runBlocking holds the network thread until each value is ready, and header() replaces
        // any same-named header the request already has.
        sortedHeaderProviders.sortedWith(HeaderNameComparator()).forEach { headerMetadata ->
            runBlocking { headerMetadata.getValue(request) }?.let { value ->
                builder.header(headerMetadata.name, value)
            }
        }

        return chain.proceed(builder.build())
    }

    fun setExtraHeaderProviders(extraHeaders: List<HeaderProvider>) {
        sortedHeaderProviders.addAll(extraHeaders)
    }

    private class HeaderNameComparator : Comparator<HeaderProvider> {
        override fun compare(o1: HeaderProvider, o2: HeaderProvider): Int =
            compareValues(o1.name, o2.name)
    }
}
