/*
 * Koin factory building DeviceFilterListUseCase; the single dependency is looked up by type, and
 * params are ignored.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DeviceFilterListUseCaseFactory : Function2<Scope, ParametersHolder, DeviceFilterListUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): DeviceFilterListUseCase = DeviceFilterListUseCase(scope.get(null, null))
}
