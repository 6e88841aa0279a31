/*
 * Wraps the scope's RouteRepository in a new BusPathUseCase when Koin invokes this factory.
 */
package app.di26

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.booking.repository.RouteRepository
import app.usecase7.BusPathUseCase

internal object NetworkDependencyFactory : Function2<Scope, ParametersHolder, BusPathUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BusPathUseCase {
        // Koin throws here if RouteRepository cannot be resolved.
        return BusPathUseCase(scope.get<RouteRepository>())
    }
}
