/*
 * Builds a BusStopsUseCase2 for Koin using the RouteRepository resolved from the supplied scope.
 */
package app.di26

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.booking.repository.RouteRepository
import app.usecase7.BusStopsUseCase2

internal object StorageDependencyFactory : Function2<Scope, ParametersHolder, BusStopsUseCase2> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BusStopsUseCase2 {
        // It needs the same dependency as BusStopsUseCase in ServiceDependencyFactory but produces
        // a different use case type.
        return BusStopsUseCase2(scope.get<RouteRepository>())
    }
}
