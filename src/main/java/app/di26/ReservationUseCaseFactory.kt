/*
 * Koin definition that builds a ReservationUseCase, imported from package unnamed, per call around
 * the ReservationRepository resolved from the scope. Parameters are ignored.
 */
package app.di26

import app.booking.repository.ReservationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ReservationUseCase

internal object ReservationUseCaseFactory : Function2<Scope, ParametersHolder, ReservationUseCase> {
  public override fun invoke(scope: Scope, parameters: ParametersHolder): ReservationUseCase =
    ReservationUseCase(scope.get<ReservationRepository>())
}
