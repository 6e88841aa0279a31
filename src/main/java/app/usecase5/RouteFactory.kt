/*
 * Produces a PauseAndStartTripUseCase from the scope's TripService and SmartLockService, resolving
 * them in that order and passing them by position to match the constructor.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.SmartLockService
import repository2.TripService

class RouteFactory : Function2<Scope, ParametersHolder, PauseAndStartTripUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PauseAndStartTripUseCase {
        val tripService = scope.get<TripService>()
        val smartLockService = scope.get<SmartLockService>()
        return PauseAndStartTripUseCase(tripService, smartLockService)
    }
}
