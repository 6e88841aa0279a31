/*
 * Creates a GetReservationListUseCase for Koin, backed by the ReservationRepository resolved from
 * the current scope.
 */
package app.di26

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.booking.repository.ReservationRepository
import app.usecase7.GetReservationListUseCase

internal object ManagerDependencyFactory : Function2<Scope, ParametersHolder, GetReservationListUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetReservationListUseCase {
        // Each call returns a new use case, while the lifetime of the repository is set by the
        // repository's own definition.
        return GetReservationListUseCase(scope.get<ReservationRepository>())
    }
}
