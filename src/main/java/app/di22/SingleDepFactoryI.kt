package app.di22

import app.rentcar.usecase.RequestChangeCarUseCase
import rental.data.api.RentalApi

/**
 * Builds a new RequestChangeCarUseCase on each call, using the unqualified RentalApi binding.
 */
internal object SingleDepFactoryI : (JG.a_2, GG.a_2) -> RequestChangeCarUseCase {
    override fun invoke(scope: JG.a_2, params: GG.a_2): RequestChangeCarUseCase = RequestChangeCarUseCase(scope.get<RentalApi>(qualifier = null, parameters = null))
}
