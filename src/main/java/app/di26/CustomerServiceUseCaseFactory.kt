/*
 * Koin definition that wraps the scope's RouteRepository in a new CustomerServiceUseCase on each
 * call. The parameters holder is not used.
 */
package app.di26

import app.booking.repository.RouteRepository
import app.usecase7.CustomerServiceUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CustomerServiceUseCaseFactory : Function2<Scope, ParametersHolder, CustomerServiceUseCase> {
  public override fun invoke(scope: Scope, parameters: ParametersHolder): CustomerServiceUseCase =
    CustomerServiceUseCase(scope.get<RouteRepository>())
}
