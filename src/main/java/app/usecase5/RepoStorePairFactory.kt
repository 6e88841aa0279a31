/*
 * Creates a CompleteTripUseCase from two dependencies, each resolved separately by type from the
 * Koin scope; parameters stay unread.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    object RepoStorePairFactory : Function2<Scope, ParametersHolder, CompleteTripUseCase> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): CompleteTripUseCase =
            CompleteTripUseCase(scope.get(),scope.get())
    }
