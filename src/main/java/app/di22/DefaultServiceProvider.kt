/*
 * Creates DefaultCountUseCase with no arguments, so neither the scope nor the parameters are used.
 */
package app.di22

import app.rentcar.usecase.DefaultCountUseCase
import org.koin.core.parameter.ParametersHolder

internal val DefaultServiceProvider : (org.koin.core.scope.Scope, ParametersHolder) -> DefaultCountUseCase = {scope, parametersHolder ->
    DefaultCountUseCase()

}
