/*
 * Creates PassPolicyUrlUseCase for Koin with its one dependency fetched from the scope and ignores
 * the passed parameters.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DomainFactoryD0 : (Scope, ParametersHolder) -> PassPolicyUrlUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PassPolicyUrlUseCase {
        return PassPolicyUrlUseCase(scope.get())
    }
}
