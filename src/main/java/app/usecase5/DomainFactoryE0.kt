/*
 * Koin factory for GetPassProductDetailUseCase that resolves the single constructor argument from
 * the scope and does not use the parameters.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DomainFactoryE0 : (Scope, ParametersHolder) -> GetPassProductDetailUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetPassProductDetailUseCase {
        return GetPassProductDetailUseCase(scope.get())
    }
}
