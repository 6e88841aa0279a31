/*
 * Koin definition that creates a ReleaseSeatUseCase per call from the scope's
 * SeatControllerRepository, the same type the occupy-seat factory resolves. Parameters are unused.
 */
package app.di26

import app.booking.repository.SeatControllerRepository
import app.usecase7.ReleaseSeatUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReleaseSeatUseCaseFactory : Function2<Scope, ParametersHolder, ReleaseSeatUseCase> {
  public override fun invoke(scope: Scope, parameters: ParametersHolder): ReleaseSeatUseCase =
    ReleaseSeatUseCase(scope.get<SeatControllerRepository>())
}
