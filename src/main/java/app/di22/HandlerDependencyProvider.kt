/*
 * Creates DeleteExpiredItemUseCase for Koin with one scope-resolved dependency; caller-supplied
 * parameters are ignored by this lambda.
 */
package app.di22

import app.rentcar.usecase.DeleteExpiredItemUseCase
import org.koin.core.parameter.ParametersHolder

internal val HandlerDependencyProvider : (org.koin.core.scope.Scope, ParametersHolder) -> DeleteExpiredItemUseCase = {scope, parametersHolder ->
    DeleteExpiredItemUseCase(scope.get())

}
