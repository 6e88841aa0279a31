/*
 * Provides the DeepLinkHandler as a DeepLinkRouter fed from the scope. The constructor's parameter
 * names differ from the types they take: catalogRepository receives CategoryRepository,
 * pluginInteractor receives PluginRouter and stage receives UrlConfig.
 */
package app.valsalin

import org.koin.core.parameter.ParametersHolder

import analytics2.AnalyticsAdapter
import app.category.CategoryRepository
import app.endpoint.UrlConfig
import deeplink2.DeepLinkHandler
import app.deeplink3.DeepLinkRouter
import org.koin.core.scope.Scope
import plugin.router.PluginRouter

internal object ServiceFactory : ( Scope, ParametersHolder ) -> DeepLinkHandler {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DeepLinkHandler {
        return DeepLinkRouter(
            catalogRepository = scope.get<CategoryRepository>(),
            analytics = scope.get<AnalyticsAdapter>(),
            pluginInteractor = scope.get<PluginRouter>(),
            stage = scope.get<UrlConfig>(),
        )
    }
}
