/*
 * Builds a LocationUpdatesUseCase by resolving LocationService from the calling Koin scope and
 * passing it to the constructor.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.LocationService

internal object LocationUpdatesUseCaseFactory : (Scope, ParametersHolder) -> LocationUpdatesUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocationUpdatesUseCase =
        LocationUpdatesUseCase(scope.get<LocationService>())
}
