/*
 * Koin definition that creates an OccupySeatUseCase on each call with the SeatControllerRepository
 * resolved from the given scope. Parameters are not read.
 */
package app.di26

import app.booking.repository.SeatControllerRepository
import app.usecase7.OccupySeatUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OccupySeatUseCaseFactory : Function2<Scope, ParametersHolder, OccupySeatUseCase> {
  public override fun invoke(scope: Scope, parameters: ParametersHolder): OccupySeatUseCase =
    OccupySeatUseCase(scope.get<SeatControllerRepository>())
}
