/*
 * Creates a SearchHistoryUseCase backed by the scope's unqualified RentalInfoRepository;
 * parameters passed in play no part in the result.
 */
package app.di22

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.rental.repository2.RentalInfoRepository
import app.rentcar.usecase.SearchHistoryUseCase

internal object SingleDepFactoryG0 : (Scope, ParametersHolder) -> SearchHistoryUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): SearchHistoryUseCase = SearchHistoryUseCase(scope.get<RentalInfoRepository>(qualifier = null, parameters = null))
}
