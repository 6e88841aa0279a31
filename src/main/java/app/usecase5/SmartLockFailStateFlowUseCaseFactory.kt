/*
 * Builds a SmartLockFailStateFlowUseCase by resolving TripService from the supplied Koin scope and
 * using it as the only dependency.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.TripService

internal object SmartLockFailStateFlowUseCaseFactory : (Scope, ParametersHolder) -> SmartLockFailStateFlowUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SmartLockFailStateFlowUseCase =
        SmartLockFailStateFlowUseCase(scope.get<TripService>())
}
