/*
 * Koin definition that creates a SetReservationUseCase per call. It is built on the
 * WaitingQueueRepository resolved from the given scope, and its parameters are unused.
 */
package app.di26

import app.booking.repository.WaitingQueueRepository
import app.usecase7.SetReservationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SetReservationUseCaseFactory : Function2<Scope, ParametersHolder, SetReservationUseCase> {
  public override fun invoke(scope: Scope, parameters: ParametersHolder): SetReservationUseCase =
    SetReservationUseCase(scope.get<WaitingQueueRepository>())
}
