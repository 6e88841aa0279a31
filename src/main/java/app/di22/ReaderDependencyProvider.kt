/*
 * Koin definition lambda that builds SetDriverMinAgeUseCase, resolving its single constructor
 * argument by type from the given scope.
 */
package app.di22

import app.rentcar.usecase.SetDriverMinAgeUseCase
import org.koin.core.parameter.ParametersHolder

internal val ReaderDependencyProvider : (org.koin.core.scope.Scope, ParametersHolder) -> SetDriverMinAgeUseCase = {scope, parametersHolder ->
    SetDriverMinAgeUseCase(scope.get())

}
