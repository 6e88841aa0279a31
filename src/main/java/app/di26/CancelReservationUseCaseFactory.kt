/*
 * Koin definition that constructs a new CancelReservationUseCase per call, passing it the
 * ReservationRepository looked up in the given scope. Parameters are ignored.
 */
package app.di26

import app.booking.repository.ReservationRepository
import app.usecase7.CancelReservationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CancelReservationUseCaseFactory : Function2<Scope, ParametersHolder, CancelReservationUseCase> {
  public override fun invoke(scope: Scope, parameters: ParametersHolder): CancelReservationUseCase =
    CancelReservationUseCase(scope.get<ReservationRepository>())
}
