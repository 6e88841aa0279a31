/*
 * Koin definition lambda that creates BookingUseCase, resolving its sole constructor argument from
 * the given scope.
 */
package app.di22

import app.rentcar.usecase.BookingUseCase
import org.koin.core.parameter.ParametersHolder

internal val CounterDependencyProvider : (org.koin.core.scope.Scope, ParametersHolder) -> BookingUseCase = {scope, parametersHolder ->
    BookingUseCase(scope.get())

}
