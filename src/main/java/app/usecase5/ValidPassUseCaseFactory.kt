/*
 * Builds a ValidPassUseCase for Koin by fetching PassService from the given scope and passing it
 * to the constructor.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.PassService

internal object ValidPassUseCaseFactory : (Scope, ParametersHolder) -> ValidPassUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ValidPassUseCase =
        ValidPassUseCase(scope.get<PassService>())
}
