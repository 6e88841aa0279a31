/*
 * Assembles a TripCompleteUseCase from two scope lookups, TripService and then LocationService,
 * passed by position, so their order must match the use case's constructor.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.LocationService
import repository2.TripService

class ParkingFactory : Function2<Scope, ParametersHolder, TripCompleteUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TripCompleteUseCase {
        val tripService = scope.get<TripService>()
        val locationService = scope.get<LocationService>()
        return TripCompleteUseCase(tripService, locationService)
    }
}
