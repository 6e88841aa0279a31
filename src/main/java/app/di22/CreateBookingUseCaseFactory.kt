/*
 * Builds a CreateBookingUseCase on each call, wiring in the unqualified BookingRepository from the
 * scope; the extra parameters Koin passes are not used.
 */
package app.di22

import app.rental.repository2.BookingRepository
import app.rentcar.usecase.CreateBookingUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateBookingUseCaseFactory : Function2<Scope, ParametersHolder, CreateBookingUseCase> {
    override fun invoke(factory: Scope, params: ParametersHolder): CreateBookingUseCase =
        CreateBookingUseCase(factory.get(BookingRepository::class, null, null))
}
