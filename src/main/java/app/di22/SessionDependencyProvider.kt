/*
 * Koin definition lambda that creates CarModelSearchHistoryUseCase, resolving its only constructor
 * argument from the scope by its type.
 */
package app.di22

import app.rentcar.usecase.CarModelSearchHistoryUseCase
import org.koin.core.parameter.ParametersHolder

internal val SessionDependencyProvider : (org.koin.core.scope.Scope, ParametersHolder) -> CarModelSearchHistoryUseCase = {scope, parametersHolder ->
    CarModelSearchHistoryUseCase(scope.get())

}
