package app.di22

import app.rental.repository2.RentalInfoRepository
import app.rentcar.usecase.SearchHistoryUseCase

/**
 * Builds a new SearchHistoryUseCase on each call, using the unqualified RentalInfoRepository
 * binding.
 */
internal object SingleDepFactoryG0 : (JG.a_2, GG.a_2) -> SearchHistoryUseCase {
    override fun invoke(scope: JG.a_2, params: GG.a_2): SearchHistoryUseCase = SearchHistoryUseCase(scope.get<RentalInfoRepository>(qualifier = null, parameters = null))
}
