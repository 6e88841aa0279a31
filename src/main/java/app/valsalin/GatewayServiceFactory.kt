/*
 * Produces the MapUrlProvider as a MapUrlBuilder rooted at ServerUrls.gatewayUrl, the same base
 * the map image loader uses. An invalid URL string throws from toHttpUrl.
 */
package app.valsalin

import org.koin.core.parameter.ParametersHolder

import app.config.ServerUrls
import app.media2.MapUrlBuilder
import app.ui.MapUrlProvider
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.koin.core.scope.Scope

internal object GatewayServiceFactory : ( Scope, ParametersHolder ) -> MapUrlProvider {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MapUrlProvider {
        return MapUrlBuilder(
            gatewayUrl = scope.get<ServerUrls>().gatewayUrl.toHttpUrl()
        )
    }
}
