/*
 * Builds a TimePolicyUseCase on the LocationRepository singleton, which it shares with the quick
 * pickup locations use case; the Koin parameters passed in are ignored.
 */
package app.di22

import app.rental.repository2.LocationRepository
import app.rentcar.usecase.TimePolicyUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TimePolicyUseCaseFactory : Function2<Scope, ParametersHolder, TimePolicyUseCase> {
    override fun invoke(factory: Scope, params: ParametersHolder): TimePolicyUseCase =
        TimePolicyUseCase(factory.get(LocationRepository::class, null, null))
}
