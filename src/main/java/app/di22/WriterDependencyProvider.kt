/*
 * Builds DriverMinAgeUseCase, resolving its only constructor argument by type from the Koin scope
 * when invoked.
 */
package app.di22

import app.rentcar.usecase.DriverMinAgeUseCase
import org.koin.core.parameter.ParametersHolder

internal val WriterDependencyProvider : (org.koin.core.scope.Scope, ParametersHolder) -> DriverMinAgeUseCase = {scope, parametersHolder ->
    DriverMinAgeUseCase(scope.get())

}
