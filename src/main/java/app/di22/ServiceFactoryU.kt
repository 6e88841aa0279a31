/*
 * Koin factory that builds a SearchFenteViaMessageVisibilityUseCase, passing the
 * AppPreferenceStore resolved from the calling scope as its dataStoreRepository.
 */
package app.di22

import app.rentcar.store.AppPreferenceStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usecase.SearchFenteViaMessageVisibilityUseCase

object ServiceFactoryU: Function2<Scope, ParametersHolder, SearchFenteViaMessageVisibilityUseCase> {
    /**
     * The parameters are ignored, and each call creates a new instance.
     */
    override operator fun invoke(_scope: Scope, it: ParametersHolder): SearchFenteViaMessageVisibilityUseCase = SearchFenteViaMessageVisibilityUseCase(
        dataStoreRepository = _scope.get<AppPreferenceStore>()
    )
}
