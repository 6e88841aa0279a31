/*
 * Builds CouponsUseCase from two dependencies, each resolved from the scope by its constructor
 * parameter type.
 */
package app.di22

import app.rentcar.usecase.CouponsUseCase
import org.koin.core.parameter.ParametersHolder

internal val DualDependencyProvider : (org.koin.core.scope.Scope, ParametersHolder) -> CouponsUseCase = {scope, parametersHolder ->
    CouponsUseCase(scope.get(), scope.get())

}
