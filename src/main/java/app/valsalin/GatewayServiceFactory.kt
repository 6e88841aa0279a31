package app.valsalin

import app.config.ServerUrls
import app.media2.MapUrlBuilder
import app.ui.MapUrlProvider
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.koin.core.scope.Scope

private object GatewayServiceFactory : ( Scope, GG.a_2 ) -> MapUrlProvider {
    override fun invoke(scope: Scope, parametersHolder: GG.a_2): MapUrlProvider {
        // toHttpUrl throws IllegalArgumentException if gatewayUrl is not a valid http(s) URL.
        return MapUrlBuilder(
            gatewayUrl = scope.get<ServerUrls>().gatewayUrl.toHttpUrl()
        )
    }
}
