/*
 * Builds IncreaseCarlistViewCountUseCase, resolving its single dependency from the Koin scope; the
 * ParametersHolder argument is left unused here.
 */
package app.di22

import app.rentcar.usecase.IncreaseCarlistViewCountUseCase
import org.koin.core.parameter.ParametersHolder

internal val SharedDependencyProvider : (org.koin.core.scope.Scope, ParametersHolder) -> IncreaseCarlistViewCountUseCase = {scope, parametersHolder ->
    IncreaseCarlistViewCountUseCase(scope.get())

}
