/*
 * Builds a KickboardMarkersUseCase by resolving BikeInfoService and then PropertiesService from
 * the Koin scope, matching the constructor's parameter order.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.BikeInfoService
import repository2.PropertiesService

internal object KickboardMarkersUseCaseFactory : (Scope, ParametersHolder) -> KickboardMarkersUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): KickboardMarkersUseCase =
        KickboardMarkersUseCase(scope.get<BikeInfoService>(), scope.get<PropertiesService>())
}
