/*
 * Koin factory for GetPassProductListUseCase that resolves its only dependency from the scope and
 * ignores call-site parameters.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DomainFactoryF0 : (Scope, ParametersHolder) -> GetPassProductListUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetPassProductListUseCase {
        return GetPassProductListUseCase(scope.get())
    }
}
