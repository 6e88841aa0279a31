package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.AlteLioService

/**
 * Koin definition that builds a AlteLioRatingUseCase from the scope's AlteLioService.
 */
internal class TripVehicleFactory : Function2<Scope, ParametersHolder, AlteLioRatingUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AlteLioRatingUseCase {
        val service = scope.get<AlteLioService>()
        return AlteLioRatingUseCase(service)
    }
}
