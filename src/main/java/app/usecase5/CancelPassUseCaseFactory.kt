/*
 * Builds a CancelPassUseCase for Koin, resolving its one constructor dependency from the scope by
 * type.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CancelPassUseCaseFactory : Function2<Scope, ParametersHolder, CancelPassUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): CancelPassUseCase = CancelPassUseCase(scope.get(null, null))
}
