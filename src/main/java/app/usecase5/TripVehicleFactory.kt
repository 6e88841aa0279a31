package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.AlteLioService

/**
 * Koin definition that builds a AlteLioRatingUseCase from the scope's AlteLioService.
 */
internal class TripVehicleFactory : Function2<Scope, ParametersHolder, AlteLioRatingUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AlteLioRatingUseCase {
        val service = p1.get<AlteLioService>()
        return AlteLioRatingUseCase(service)
    }
}
