/*
 * Builds a DetailAddressUseCase over the BookingRepository singleton, so it holds the very
 * instance that the set and clear detail-address use cases also receive.
 */
package app.di22

import app.rental.repository2.BookingRepository
import app.rentcar.usecase.DetailAddressUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DetailAddressUseCaseFactory : Function2<Scope, ParametersHolder, DetailAddressUseCase> {
    override fun invoke(factory: Scope, params: ParametersHolder): DetailAddressUseCase =
        DetailAddressUseCase(factory.get(BookingRepository::class, null, null))
}
