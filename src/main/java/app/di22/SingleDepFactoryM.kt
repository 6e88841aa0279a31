package app.di22

import app.rental.repository2.RentalInfoRepository
import app.rentcar.usecase.InsuranceUrlUseCase

/**
 * Builds a new InsuranceUrlUseCase on each call, using the unqualified RentalInfoRepository
 * binding.
 */
internal object SingleDepFactoryM : (JG.a_2, GG.a_2) -> InsuranceUrlUseCase {
    override fun invoke(scope: JG.a_2, params: GG.a_2): InsuranceUrlUseCase = InsuranceUrlUseCase(scope.get<RentalInfoRepository>(qualifier = null, parameters = null))
}
