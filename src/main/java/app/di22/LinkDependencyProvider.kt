/*
 * Builds ClearCarlistViewCountUseCase, resolving its single constructor dependency from the Koin
 * scope when the definition is invoked.
 */
package app.di22

import app.rentcar.usecase.ClearCarlistViewCountUseCase
import org.koin.core.parameter.ParametersHolder

internal val LinkDependencyProvider : (org.koin.core.scope.Scope, ParametersHolder) -> ClearCarlistViewCountUseCase = {scope, parametersHolder ->
    ClearCarlistViewCountUseCase(scope.get())

}
