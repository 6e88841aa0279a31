/*
 * Koin definition that builds a BusLocationFlowUseCase on each call around the
 * BusLocationRepository resolved from the given scope. The parameters holder is not used.
 */
package app.di26

import app.booking.repository.BusLocationRepository
import app.usecase7.BusLocationFlowUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BusLocationFlowUseCaseFactory : Function2<Scope, ParametersHolder, BusLocationFlowUseCase> {
  public override fun invoke(scope: Scope, parameters: ParametersHolder): BusLocationFlowUseCase =
    BusLocationFlowUseCase(scope.get<BusLocationRepository>())
}
