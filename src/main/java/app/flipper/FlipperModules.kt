/*
 * Koin provider that contributes an empty Interceptor set under the gateway interceptor qualifier
 * and exports no types.
 */
package app.flipper

import app.di3.ExportProvider
import app.di3.ExportType
import app.network.headers.gatewayNetworkInterceptors
import org.koin.dsl.module
import okhttp3.Interceptor

val flipperModuleProvider: ExportProvider = object : ExportProvider {
    override val exportTypes = emptyList<ExportType>()
    override val module = module {
        // Registers an empty set under the gateway interceptor qualifier.
        single(gatewayNetworkInterceptors) {
            // The explicit type argument is needed because an empty setOf has no elements to infer
            // from.
            setOf<Interceptor>()
        }
    }
}
