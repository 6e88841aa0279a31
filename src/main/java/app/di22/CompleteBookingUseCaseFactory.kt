/*
 * Builds a CompleteBookingUseCase directly on RentalApi, a type AppModuleInit does not register.
 * The get call throws unless a definition for RentalApi is loaded, and params are ignored.
 */
package app.di22

import app.rentcar.usecase.CompleteBookingUseCase
import rental.data.api.RentalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CompleteBookingUseCaseFactory : Function2<Scope, ParametersHolder, CompleteBookingUseCase> {
    override fun invoke(factory: Scope, params: ParametersHolder): CompleteBookingUseCase =
        CompleteBookingUseCase(factory.get(RentalApi::class, null, null))
}
