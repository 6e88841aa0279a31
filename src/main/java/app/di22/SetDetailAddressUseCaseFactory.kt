/*
 * Builds a new SetDetailAddressUseCase per call, each one wrapping the single BookingRepository
 * shared with the other detail-address and booking use cases.
 */
package app.di22

import app.rental.repository2.BookingRepository
import app.rentcar.usecase.SetDetailAddressUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SetDetailAddressUseCaseFactory : Function2<Scope, ParametersHolder, SetDetailAddressUseCase> {
    override fun invoke(factory: Scope, params: ParametersHolder): SetDetailAddressUseCase =
        SetDetailAddressUseCase(factory.get(BookingRepository::class, null, null))
}
