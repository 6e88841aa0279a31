/*
 * Creates a GetFareUseCase whose only dependency, a FareRepository, is taken from the Koin scope.
 */
package app.di26

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.booking.repository.FareRepository
import app.usecase7.GetFareUseCase

internal object HandleDependencyFactory : Function2<Scope, ParametersHolder, GetFareUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetFareUseCase {
        // A missing FareRepository definition shows up here as a Koin resolution exception.
        return GetFareUseCase(scope.get<FareRepository>())
    }
}
