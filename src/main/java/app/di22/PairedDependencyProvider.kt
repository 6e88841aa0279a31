/*
 * Builds ClearSearchHistoryUseCase from two scope-resolved dependencies; each scope.get() call
 * takes its type from the matching constructor parameter.
 */
package app.di22

import app.rentcar.usecase.ClearSearchHistoryUseCase
import org.koin.core.parameter.ParametersHolder

internal val PairedDependencyProvider : (org.koin.core.scope.Scope, ParametersHolder) -> ClearSearchHistoryUseCase = {scope, parametersHolder ->
    ClearSearchHistoryUseCase(scope.get(), scope.get())

}
