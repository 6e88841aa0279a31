/*
 * Creates DestinationSearchGuideUseCase, fetching its constructor argument from the scope with no
 * qualifier, so an unqualified definition must exist.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DestinationSearchGuideUseCaseFactory : Function2<Scope, ParametersHolder, DestinationSearchGuideUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): DestinationSearchGuideUseCase = DestinationSearchGuideUseCase(scope.get(null, null))
}
