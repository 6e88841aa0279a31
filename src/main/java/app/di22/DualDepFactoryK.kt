package app.di22

import app.rental.repository2.HomeRepository
import app.rental.repository2.SearchHistoryDao
import app.rentcar.usecase.HomeUseCase

/**
 * Builds HomeUseCase from two unqualified lookups; HomeRepository resolves before
 * SearchHistoryDao, matching constructor order.
 */
internal object DualDepFactoryK : (JG.a_2, GG.a_2) -> HomeUseCase {
    override fun invoke(scope: JG.a_2, params: GG.a_2): HomeUseCase = HomeUseCase(scope.get<HomeRepository>(qualifier = null, parameters = null), scope.get<SearchHistoryDao>(qualifier = null, parameters = null))
}
