/*
 * Builds a ServiceableRegionsLoader for Koin, resolving RegionService from the calling scope and
 * passing it to the constructor.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.RegionService

internal object ServiceableRegionsLoaderFactory : (Scope, ParametersHolder) -> ServiceableRegionsLoader {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ServiceableRegionsLoader =
        ServiceableRegionsLoader(scope.get<RegionService>())
}
