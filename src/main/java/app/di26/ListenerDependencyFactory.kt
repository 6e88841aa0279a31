/*
 * Builds a BusStopUseCase for Koin from the RouteRepository resolved in the supplied scope.
 */
package app.di26

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.booking.repository.RouteRepository
import app.usecase7.BusStopUseCase

internal object ListenerDependencyFactory : Function2<Scope, ParametersHolder, BusStopUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BusStopUseCase {
        // Each call constructs a new use case object.
        return BusStopUseCase(scope.get<RouteRepository>())
    }
}
