package app.di22

import app.rentcar.usecase.CancelInfoUseCase
import rental.data.api.RentalApi

/**
 * Builds a new CancelInfoUseCase on each call, using the unqualified RentalApi binding.
 */
internal object SingleDepFactoryO : (JG.a_2, GG.a_2) -> CancelInfoUseCase {
    override fun invoke(scope: JG.a_2, params: GG.a_2): CancelInfoUseCase = CancelInfoUseCase(scope.get<RentalApi>(qualifier = null, parameters = null))
}
