/*
 * Builds a QuickPickupLocationsUseCase from the scope's unqualified LocationRepository.
 * AppModuleInit registers that as a singleton that is also handed to TimePolicyUseCase, and the
 * ParametersHolder argument is ignored.
 */
package app.di22

import app.rental.repository2.LocationRepository
import app.rentcar.usecase.QuickPickupLocationsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object QuickPickupLocationsUseCaseFactory : Function2<Scope, ParametersHolder, QuickPickupLocationsUseCase> {
    override fun invoke(factory: Scope, params: ParametersHolder): QuickPickupLocationsUseCase =
        QuickPickupLocationsUseCase(factory.get(LocationRepository::class, null, null))
}
