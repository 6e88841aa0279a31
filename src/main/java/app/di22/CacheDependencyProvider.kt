/*
 * Builds ExtendUseCase, letting scope.get() infer its one dependency from the constructor's
 * parameter type.
 */
package app.di22

import app.rentcar.usecase.ExtendUseCase
import org.koin.core.parameter.ParametersHolder

internal val CacheDependencyProvider : (org.koin.core.scope.Scope, ParametersHolder) -> ExtendUseCase = {scope, parametersHolder ->
    ExtendUseCase(scope.get())

}
