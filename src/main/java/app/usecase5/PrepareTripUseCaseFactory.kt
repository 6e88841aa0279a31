/*
 * Builds PrepareTripUseCase by resolving four constructor arguments from the scope; each needs an
 * unqualified definition of its type.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PrepareTripUseCaseFactory : Function2<Scope, ParametersHolder, PrepareTripUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): PrepareTripUseCase = PrepareTripUseCase(scope.get(null, null), scope.get(null, null), scope.get(null, null), scope.get(null, null))
}
