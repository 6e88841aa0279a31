/*
 * Builds a ClearDetailAddressUseCase on the scope's BookingRepository. That is the same singleton
 * handed to the create, read and set detail-address use cases, and params go unused.
 */
package app.di22

import app.rental.repository2.BookingRepository
import app.rentcar.usecase.ClearDetailAddressUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ClearDetailAddressUseCaseFactory : Function2<Scope, ParametersHolder, ClearDetailAddressUseCase> {
    override fun invoke(factory: Scope, params: ParametersHolder): ClearDetailAddressUseCase =
        ClearDetailAddressUseCase(factory.get(BookingRepository::class, null, null))
}
