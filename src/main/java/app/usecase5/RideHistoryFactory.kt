/*
 * Koin definition that resolves ParkingZoneService from the scope and passes it, by named
 * argument, as the repository of a new GetParkingZone.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.ParkingZoneService

class RideHistoryFactory : Function2<Scope, ParametersHolder, GetParkingZone> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetParkingZone {
        val service = scope.get<ParkingZoneService>()
        return GetParkingZone(parkingZoneRepository = service)
    }
}
