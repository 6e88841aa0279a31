/*
 * Builds a BeepUseCase by looking up BeepService, PropertiesService, LocationService and
 * SmartLockService in the given Koin scope, then passing them to the constructor in that order.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.BeepService
import repository2.LocationService
import repository2.PropertiesService
import repository2.SmartLockService

internal object BeepUseCaseFactory : (Scope, ParametersHolder) -> BeepUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BeepUseCase =
        BeepUseCase(
            scope.get<BeepService>(),
            scope.get<PropertiesService>(),
            scope.get<LocationService>(),
            scope.get<SmartLockService>()
        )
}
