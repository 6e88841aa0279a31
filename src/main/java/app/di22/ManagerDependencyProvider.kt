/*
 * Builds ExtendReturnTimeUseCase with one dependency resolved from the scope; the ParametersHolder
 * passed in goes unused.
 */
package app.di22

import app.rentcar.usecase.ExtendReturnTimeUseCase
import org.koin.core.parameter.ParametersHolder

internal val ManagerDependencyProvider : (org.koin.core.scope.Scope, ParametersHolder) -> ExtendReturnTimeUseCase = {scope, parametersHolder ->
    ExtendReturnTimeUseCase(scope.get())

}
