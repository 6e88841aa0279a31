/*
 * Creates a BookableBusListUseCase for Koin by resolving RouteRepository from the scope and
 * injecting it.
 */
package app.di26

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.booking.repository.RouteRepository
import app.usecase7.BookableBusListUseCase

internal object ProviderDependencyFactory : Function2<Scope, ParametersHolder, BookableBusListUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BookableBusListUseCase {
        // Fails at this lookup if no RouteRepository is registered.
        return BookableBusListUseCase(scope.get<RouteRepository>())
    }
}
