/*
 * Builds a KickboardRegionsLoader for Koin by fetching RegionService from the calling scope and
 * passing it to the constructor.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.RegionService

internal object KickboardRegionsLoaderFactory : (Scope, ParametersHolder) -> KickboardRegionsLoader {
    override fun invoke(scope: Scope, parameters: ParametersHolder): KickboardRegionsLoader =
        KickboardRegionsLoader(scope.get<RegionService>())
}
