/*
 * Builds a RestartPassSubscriptionUseCase by looking up PassService in the given Koin scope and
 * handing it to the constructor.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.PassService

internal object RestartPassSubscriptionUseCaseFactory : (Scope, ParametersHolder) -> RestartPassSubscriptionUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RestartPassSubscriptionUseCase =
        RestartPassSubscriptionUseCase(scope.get<PassService>())
}
