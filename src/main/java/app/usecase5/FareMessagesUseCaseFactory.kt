/*
 * Builds FareMessagesUseCase from one dependency resolved in the scope; caller-supplied parameters
 * are not used.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FareMessagesUseCaseFactory : Function2<Scope, ParametersHolder, FareMessagesUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): FareMessagesUseCase = FareMessagesUseCase(scope.get(null, null))
}
