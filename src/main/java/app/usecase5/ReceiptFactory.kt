/*
 * Looks up ReservationService in the Koin scope and constructs a CancelReservationUseCase with it
 * each time the definition is invoked.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.ReservationService

class ReceiptFactory : Function2<Scope, ParametersHolder, CancelReservationUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CancelReservationUseCase {
        val service = scope.get<ReservationService>()
        return CancelReservationUseCase(service)
    }
}
