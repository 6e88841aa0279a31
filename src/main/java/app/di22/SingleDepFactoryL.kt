package app.di22

import app.rentcar.usecase.SubmitBookingImagesUseCase
import rental.data.api.RentalApi

/**
 * Builds a new SubmitBookingImagesUseCase on each call, using the unqualified RentalApi binding.
 */
internal object SingleDepFactoryL : (JG.a_2, GG.a_2) -> SubmitBookingImagesUseCase {
    override fun invoke(scope: JG.a_2, params: GG.a_2): SubmitBookingImagesUseCase = SubmitBookingImagesUseCase(scope.get<RentalApi>(qualifier = null, parameters = null))
}
