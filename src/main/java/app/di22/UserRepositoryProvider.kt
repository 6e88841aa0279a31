/*
 * Koin definition lambda that creates UserUseCase from one dependency resolved from the scope.
 */
package app.di22

import app.rentcar.usecase.UserUseCase
import org.koin.core.parameter.ParametersHolder

internal val UserRepositoryProvider : (org.koin.core.scope.Scope, ParametersHolder) -> UserUseCase = {scope, parametersHolder ->
    UserUseCase(scope.get())

}
