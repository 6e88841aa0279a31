/*
 * Builds InsertCarModelSearchHistoryUseCase for Koin, resolving its only constructor argument from
 * the scope at creation time.
 */
package app.di22

import app.rentcar.usecase.InsertCarModelSearchHistoryUseCase
import org.koin.core.parameter.ParametersHolder

internal val ConfigDependencyProvider : (org.koin.core.scope.Scope, ParametersHolder) -> InsertCarModelSearchHistoryUseCase = {scope, parametersHolder ->
    InsertCarModelSearchHistoryUseCase(scope.get())

}
