/*
 * Builds a RequestPassRefundUseCase for Koin, using the PassService resolved from the supplied
 * scope as its single constructor argument.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.PassService

internal object RequestPassRefundUseCaseFactory : (Scope, ParametersHolder) -> RequestPassRefundUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RequestPassRefundUseCase =
        RequestPassRefundUseCase(scope.get<PassService>())
}
