/*
 * Builds a KickboardDestinationRegionUseCase by resolving RegionService from the given Koin scope;
 * resolution fails if that scope has no RegionService definition.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.RegionService

internal object KickboardDestinationRegionUseCaseFactory : (Scope, ParametersHolder) -> KickboardDestinationRegionUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): KickboardDestinationRegionUseCase =
        KickboardDestinationRegionUseCase(scope.get<RegionService>())
}
