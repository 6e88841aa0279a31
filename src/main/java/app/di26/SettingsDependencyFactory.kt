/*
 * Creates a RoutesUseCase from the RouteRepository resolved in the Koin scope it is called with.
 */
package app.di26

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.booking.repository.RouteRepository
import app.usecase7.RoutesUseCase

internal object SettingsDependencyFactory : Function2<Scope, ParametersHolder, RoutesUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RoutesUseCase {
        // Resolution throws if RouteRepository has no definition.
        return RoutesUseCase(scope.get<RouteRepository>())
    }
}
