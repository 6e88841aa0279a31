/*
 * Creates CarlistViewCountUseCase with one dependency pulled from the Koin scope; caller
 * parameters are not read here.
 */
package app.di22

import app.rentcar.usecase.CarlistViewCountUseCase
import org.koin.core.parameter.ParametersHolder

internal val ReceiverDependencyProvider : (org.koin.core.scope.Scope, ParametersHolder) -> CarlistViewCountUseCase = {scope, parametersHolder ->
    CarlistViewCountUseCase(scope.get())

}
