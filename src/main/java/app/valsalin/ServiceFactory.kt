package app.valsalin

import analytics2.AnalyticsAdapter
import app.category.CategoryRepository
import app.endpoint.UrlConfig
import deeplink2.DeepLinkHandler
import app.deeplink3.DeepLinkRouter
import org.koin.core.scope.Scope
import plugin.router.PluginRouter

private object ServiceFactory : ( Scope, GG.a_2 ) -> DeepLinkHandler {
    override fun invoke(scope: Scope, parametersHolder: GG.a_2): DeepLinkHandler {
        // Exposed as DeepLinkHandler; all four dependencies must be bound here, or construction
        // throws.
        return DeepLinkRouter(
            categoryRepository = scope.get<CategoryRepository>(),
            analyticsAdapter = scope.get<AnalyticsAdapter>(),
            pluginRouter = scope.get<PluginRouter>(),
            urlConfig = scope.get<UrlConfig>(),
        )
    }
}
