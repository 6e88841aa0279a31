/*
 * Builds a SmartLockTripUnlocker by resolving TripService and then SmartLockService from the Koin
 * scope, passed positionally in constructor order.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.SmartLockService
import repository2.TripService

internal object SmartLockTripUnlockerFactory : (Scope, ParametersHolder) -> SmartLockTripUnlocker {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SmartLockTripUnlocker =
        SmartLockTripUnlocker(scope.get<TripService>(), scope.get<SmartLockService>())
}
