/*
 * Koin qualifiers that key separate bindings, so modules can register and inject same-typed values
 * by these names.
 */
package app.network.headers

import org.koin.core.qualifier.named

val userAwareWebviewHeaderProvider = named("user aware web view header provider")
val gatewayHeaderInterceptor = named("gateway header interceptor")
val gatewayNetworkInterceptors = named("gateway network interceptors")
val globalAppPropertyStorage = named("global app property storage")
