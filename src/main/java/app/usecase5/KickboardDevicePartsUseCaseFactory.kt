/*
 * Builds a KickboardDevicePartsUseCase for Koin, taking the PropertiesService that the supplied
 * scope resolves as its single dependency.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.PropertiesService

internal object KickboardDevicePartsUseCaseFactory : (Scope, ParametersHolder) -> KickboardDevicePartsUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): KickboardDevicePartsUseCase =
        KickboardDevicePartsUseCase(scope.get<PropertiesService>())
}
