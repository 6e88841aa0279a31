package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.ReservationService

/**
 * Koin definition that wraps the scope's ReservationService in a new CancelReservationUseCase.
 */
class ReceiptFactory : Function2<Scope, ParametersHolder, CancelReservationUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CancelReservationUseCase {
        val service = p1.get<ReservationService>()
        return CancelReservationUseCase(service)
    }
}
