/*
 * Builds a TripBrandResolver from three scope lookups, TripService, PropertiesService and
 * SmartLockService, passed by position, so their order must follow the resolver's constructor; any
 * unresolvable service stops construction.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.PropertiesService
import repository2.SmartLockService
import repository2.TripService

class TripSummaryFactory : Function2<Scope, ParametersHolder, TripBrandResolver> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TripBrandResolver {
        val tripService = scope.get<TripService>()
        val propertiesService = scope.get<PropertiesService>()
        val smartLockService = scope.get<SmartLockService>()
        return TripBrandResolver(tripService, propertiesService, smartLockService)
    }
}
