/*
 * Koin definition that constructs a GetRealTimeReservationUseCase per call from the
 * ReservationRepository resolved by the requesting scope. The cancel and reservation factories
 * resolve the same type.
 */
package app.di26

import app.booking.repository.ReservationRepository
import app.usecase7.GetRealTimeReservationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetRealTimeReservationUseCaseFactory : Function2<Scope, ParametersHolder, GetRealTimeReservationUseCase> {
  public override fun invoke(scope: Scope, parameters: ParametersHolder): GetRealTimeReservationUseCase =
    GetRealTimeReservationUseCase(scope.get<ReservationRepository>())
}
