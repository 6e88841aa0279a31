/*
 * Creates CollectDebtsUseCase for Koin with one constructor argument resolved by type from the
 * scope.
 */
package app.di22

import app.rentcar.usecase.CollectDebtsUseCase
import org.koin.core.parameter.ParametersHolder

internal val StoreDependencyProvider : (org.koin.core.scope.Scope, ParametersHolder) -> CollectDebtsUseCase = {scope, parametersHolder ->
    CollectDebtsUseCase(scope.get())

}
