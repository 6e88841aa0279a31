/*
 * Koin definition lambda that builds ExploreUseCase from one dependency resolved by type from the
 * scope.
 */
package app.di22

import app.rentcar.usecase.ExploreUseCase
import org.koin.core.parameter.ParametersHolder

internal val AdapterDependencyProvider : (org.koin.core.scope.Scope, ParametersHolder) -> ExploreUseCase = {scope, parametersHolder ->
    ExploreUseCase(scope.get())

}
