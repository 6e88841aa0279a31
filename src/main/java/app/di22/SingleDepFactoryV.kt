package app.di22

import app.rentcar.usecase.CancelBookingUseCase
import rental.data.api.RentalApi

/**
 * Builds a new CancelBookingUseCase on each call, using the unqualified RentalApi binding.
 */
internal object SingleDepFactoryV : (JG.a_2, GG.a_2) -> CancelBookingUseCase {
    override fun invoke(scope: JG.a_2, params: GG.a_2): CancelBookingUseCase = CancelBookingUseCase(scope.get<RentalApi>(qualifier = null, parameters = null))
}
