/*
 * Koin definition that looks up TripService in the scope and returns a new PauseTripUseCase built
 * on it.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.TripService

class UserFactory : Function2<Scope, ParametersHolder, PauseTripUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PauseTripUseCase {
        val service = scope.get<TripService>()
        return PauseTripUseCase(service)
    }
}
