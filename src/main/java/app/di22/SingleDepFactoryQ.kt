package app.di22

import app.rental.repository2.RentalInfoRepository
import app.rentcar.usecase.ManualUrlUseCase

/**
 * Builds a new ManualUrlUseCase on each call, using the unqualified RentalInfoRepository binding.
 */
internal object SingleDepFactoryQ : (JG.a_2, GG.a_2) -> ManualUrlUseCase {
    override fun invoke(scope: JG.a_2, params: GG.a_2): ManualUrlUseCase = ManualUrlUseCase(scope.get<RentalInfoRepository>(qualifier = null, parameters = null))
}
