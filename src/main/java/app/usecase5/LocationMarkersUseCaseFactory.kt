/*
 * Builds a LocationMarkersUseCase from the BikeInfoService and PropertiesService resolved in the
 * Koin scope, passed in constructor order, the same pairing KickboardMarkersUseCaseFactory uses.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.BikeInfoService
import repository2.PropertiesService

internal object LocationMarkersUseCaseFactory : (Scope, ParametersHolder) -> LocationMarkersUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocationMarkersUseCase =
        LocationMarkersUseCase(scope.get<BikeInfoService>(), scope.get<PropertiesService>())
}
