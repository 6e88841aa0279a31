/*
 * Supplies a RegularDateListUseCase built from the RouteRepository that the Koin scope provides.
 */
package app.di26

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.booking.repository.RouteRepository
import app.usecase7.RegularDateListUseCase

internal object ObserverDependencyFactory : Function2<Scope, ParametersHolder, RegularDateListUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RegularDateListUseCase {
        // RouteRepository also backs several other use cases in this package, and each factory
        // resolves it separately through the scope.
        return RegularDateListUseCase(scope.get<RouteRepository>())
    }
}
