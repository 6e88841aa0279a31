/*
 * Builds ObserveBookingConnectionUseCase from three dependencies, each obtained through a separate
 * scope.get() call whose type is inferred from its constructor position.
 */
package app.di22

import app.rentcar.usecase.ObserveBookingConnectionUseCase
import org.koin.core.parameter.ParametersHolder

internal val TripleDependencyProvider : (org.koin.core.scope.Scope, ParametersHolder) -> ObserveBookingConnectionUseCase = {scope, parametersHolder ->
    ObserveBookingConnectionUseCase(scope.get(), scope.get(), scope.get())

}
