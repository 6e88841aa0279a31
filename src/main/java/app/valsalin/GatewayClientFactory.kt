/*
 * Builds the StaticMapImageLoader from ServerUrls.gatewayUrl. toHttpUrl throws
 * IllegalArgumentException when that string is not a valid http or https URL, which fails
 * resolution.
 */
package app.valsalin

import org.koin.core.parameter.ParametersHolder

import app.config.ServerUrls
import app.media2.StaticMapImageLoader
import app.ui.MapImageLoader
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.koin.core.scope.Scope

internal object GatewayClientFactory : ( Scope, ParametersHolder ) -> MapImageLoader {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MapImageLoader {
        return StaticMapImageLoader(
            url = scope.get<ServerUrls>().gatewayUrl.toHttpUrl()
        )
    }
}
