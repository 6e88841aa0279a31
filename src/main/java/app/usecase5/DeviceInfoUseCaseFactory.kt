/*
 * Builds DeviceInfoUseCase by resolving all three constructor arguments from the scope, each by
 * its declared type.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DeviceInfoUseCaseFactory : Function2<Scope, ParametersHolder, DeviceInfoUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): DeviceInfoUseCase = DeviceInfoUseCase(scope.get(null, null), scope.get(null, null), scope.get(null, null))
}
