/*
 * Creates an UpcomingBoardingsUseCase for Koin, injecting the ReservationRepository resolved from
 * the current scope.
 */
package app.di26

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.booking.repository.ReservationRepository
import app.usecase7.UpcomingBoardingsUseCase

internal object CounterDependencyFactory : Function2<Scope, ParametersHolder, UpcomingBoardingsUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UpcomingBoardingsUseCase {
        // ManagerDependencyFactory also passes a ReservationRepository, to
        // GetReservationListUseCase.
        return UpcomingBoardingsUseCase(scope.get<ReservationRepository>())
    }
}
