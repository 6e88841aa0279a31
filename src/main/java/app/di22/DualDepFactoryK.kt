/*
 * Builds a HomeUseCase for Koin by resolving its two dependencies from the scope it is invoked
 * with.
 */
package app.di22

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.rental.repository2.HomeRepository
import app.rental.repository2.SearchHistoryDao
import app.rentcar.usecase.HomeUseCase

internal object DualDepFactoryK : (Scope, ParametersHolder) -> HomeUseCase {
    /**
     * Dependencies are resolved in constructor order, repository first, and the params holder is
     * never read.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): HomeUseCase = HomeUseCase(scope.get<HomeRepository>(qualifier = null, parameters = null), scope.get<SearchHistoryDao>(qualifier = null, parameters = null))
}
