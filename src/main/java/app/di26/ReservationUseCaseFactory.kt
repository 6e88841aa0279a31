package app.di26

import app.booking.repository.ReservationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ReservationUseCase

/**
 * This is resolved at injection time, so ReservationRepository must be registered by then.
 */
internal object ReservationUseCaseFactory : Function2<Scope, ParametersHolder, ReservationUseCase> {
  public override fun invoke(p1: Scope, p2: ParametersHolder): ReservationUseCase =
    ReservationUseCase(p1.get<ReservationRepository>())
}
