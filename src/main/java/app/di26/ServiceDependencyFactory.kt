/*
 * Gives Koin a BusStopsUseCase built around the RouteRepository available in the resolving scope.
 */
package app.di26

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.booking.repository.RouteRepository
import app.usecase7.BusStopsUseCase

internal object ServiceDependencyFactory : Function2<Scope, ParametersHolder, BusStopsUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BusStopsUseCase {
        // StorageDependencyFactory builds BusStopsUseCase2 from the same repository type.
        return BusStopsUseCase(scope.get<RouteRepository>())
    }
}
