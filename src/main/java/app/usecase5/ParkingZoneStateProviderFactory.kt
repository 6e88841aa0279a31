/*
 * Builds ParkingZoneStateProvider from three scope lookups, each matched to a constructor
 * parameter by its declared type.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ParkingZoneStateProviderFactory : Function2<Scope, ParametersHolder, ParkingZoneStateProvider> {
    override fun invoke(scope: Scope, params: ParametersHolder): ParkingZoneStateProvider = ParkingZoneStateProvider(scope.get(null, null), scope.get(null, null), scope.get(null, null))
}
