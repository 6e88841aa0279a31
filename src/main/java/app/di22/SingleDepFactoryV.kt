/*
 * Builds a CancelBookingUseCase with the RentalApi looked up in the scope passed by Koin; the
 * parameters holder is unused.
 */
package app.di22

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.rentcar.usecase.CancelBookingUseCase
import rental.data.api.RentalApi

internal object SingleDepFactoryV : (Scope, ParametersHolder) -> CancelBookingUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): CancelBookingUseCase = CancelBookingUseCase(scope.get<RentalApi>(qualifier = null, parameters = null))
}
