/*
 * Koin factory for PauseReadyUseCase; the single dependency is resolved from the scope, and passed
 * parameters are ignored.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PauseReadyUseCaseFactory : Function2<Scope, ParametersHolder, PauseReadyUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): PauseReadyUseCase = PauseReadyUseCase(scope.get(null, null))
}
