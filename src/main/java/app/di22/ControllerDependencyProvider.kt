/*
 * Builds DeliveryLocationUseCase from one dependency fetched by type from the Koin scope on each
 * call.
 */
package app.di22

import app.rentcar.usecase.DeliveryLocationUseCase
import org.koin.core.parameter.ParametersHolder

internal val ControllerDependencyProvider : (org.koin.core.scope.Scope, ParametersHolder) -> DeliveryLocationUseCase = {scope, parametersHolder ->
    DeliveryLocationUseCase(scope.get())

}
