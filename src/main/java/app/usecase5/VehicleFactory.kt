/*
 * Resolves ReservationService from the Koin scope and builds a ShowingTripStartGuideDismissUseCase
 * with it; a missing service makes the lookup fail.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.ReservationService

class VehicleFactory : Function2<Scope, ParametersHolder, ShowingTripStartGuideDismissUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShowingTripStartGuideDismissUseCase {
        val service = scope.get<ReservationService>()
        return ShowingTripStartGuideDismissUseCase(service)
    }
}
