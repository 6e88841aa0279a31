/*
 * Supplies Koin with a RouteGroupSummaryUseCase, built around the RouteRepository found in the
 * calling scope.
 */
package app.di26

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.booking.repository.RouteRepository
import app.usecase7.RouteGroupSummaryUseCase

internal object ClientDependencyFactory : Function2<Scope, ParametersHolder, RouteGroupSummaryUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RouteGroupSummaryUseCase {
        // Fails with Koin's missing-definition exception if RouteRepository is not registered.
        return RouteGroupSummaryUseCase(scope.get<RouteRepository>())
    }
}
