package app.valsalin

import app.config.ServerUrls
import app.media2.StaticMapImageLoader
import app.ui.MapImageLoader
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.koin.core.scope.Scope

private object GatewayClientFactory : ( Scope, GG.a_2 ) -> MapImageLoader {
    override fun invoke(scope: Scope, parametersHolder: GG.a_2): MapImageLoader {
        // toHttpUrl throws IllegalArgumentException if gatewayUrl is not a valid http(s) URL.
        return StaticMapImageLoader(
            gatewayUrl = scope.get<ServerUrls>().gatewayUrl.toHttpUrl()
        )
    }
}
