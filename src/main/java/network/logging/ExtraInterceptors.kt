/*
 * Exposes an empty, read-only list of additional network interceptors.
 */
package network.logging

import okhttp3.Interceptor

private val extraInterceptors: List<Interceptor> = emptyList()
internal val extraNetworkLoggingInterceptors: List<Interceptor> get() = extraInterceptors
