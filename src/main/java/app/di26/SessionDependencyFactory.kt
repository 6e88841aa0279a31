/*
 * Produces a BookableRegularBusListUseCase for Koin, injecting the RouteRepository looked up in
 * the current scope.
 */
package app.di26

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.booking.repository.RouteRepository
import app.usecase7.BookableRegularBusListUseCase

internal object SessionDependencyFactory : Function2<Scope, ParametersHolder, BookableRegularBusListUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BookableRegularBusListUseCase {
        // Each invocation constructs a new instance around the resolved repository.
        return BookableRegularBusListUseCase(scope.get<RouteRepository>())
    }
}
