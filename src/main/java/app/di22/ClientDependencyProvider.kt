/*
 * Creates InUseShortTermCallUseCase with a single scope-resolved dependency; the ParametersHolder
 * argument is never read.
 */
package app.di22

import app.rentcar.usecase.InUseShortTermCallUseCase
import org.koin.core.parameter.ParametersHolder

internal val ClientDependencyProvider : (org.koin.core.scope.Scope, ParametersHolder) -> InUseShortTermCallUseCase = {scope, parametersHolder ->
    InUseShortTermCallUseCase(scope.get())

}
