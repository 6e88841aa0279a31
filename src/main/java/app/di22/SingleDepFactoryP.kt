package app.di22

import app.rentcar.usecase.CancelInfoByCompanyChangedCarUseCase
import rental.data.api.RentalApi

/**
 * Builds a new CancelInfoByCompanyChangedCarUseCase on each call, using the unqualified RentalApi
 * binding.
 */
internal object SingleDepFactoryP : (JG.a_2, GG.a_2) -> CancelInfoByCompanyChangedCarUseCase {
    override fun invoke(scope: JG.a_2, params: GG.a_2): CancelInfoByCompanyChangedCarUseCase = CancelInfoByCompanyChangedCarUseCase(scope.get<RentalApi>(qualifier = null, parameters = null))
}
