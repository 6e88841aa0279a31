/*
 * Builds a RefundPassUseCase by fetching PassService from the given Koin scope and passing it to
 * the constructor.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.PassService

internal object RefundPassUseCaseFactory : (Scope, ParametersHolder) -> RefundPassUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RefundPassUseCase =
        RefundPassUseCase(scope.get<PassService>())
}
