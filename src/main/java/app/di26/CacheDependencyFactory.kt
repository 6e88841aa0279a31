/*
 * Creates a BusStopsPathUseCase for Koin from the RouteRepository that the resolving scope
 * provides.
 */
package app.di26

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.booking.repository.RouteRepository
import app.usecase7.BusStopsPathUseCase

internal object CacheDependencyFactory : Function2<Scope, ParametersHolder, BusStopsPathUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BusStopsPathUseCase {
        // Koin throws its missing-definition exception here if no RouteRepository is registered.
        return BusStopsPathUseCase(scope.get<RouteRepository>())
    }
}
