package app.di22

import app.rentcar.usecase.AcceptChangedCarUseCase
import rental.data.api.RentalApi

/**
 * Builds a new AcceptChangedCarUseCase on each call, using the unqualified RentalApi binding.
 */
internal object SingleDepFactoryH : (JG.a_2, GG.a_2) -> AcceptChangedCarUseCase {
    override fun invoke(scope: JG.a_2, params: GG.a_2): AcceptChangedCarUseCase = AcceptChangedCarUseCase(scope.get<RentalApi>(qualifier = null, parameters = null))
}
