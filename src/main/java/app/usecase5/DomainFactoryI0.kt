/*
 * Koin factory for GetPassRefundReasonsUseCase that resolves its one constructor dependency from
 * the scope and ignores the parameters.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DomainFactoryI0 : (Scope, ParametersHolder) -> GetPassRefundReasonsUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetPassRefundReasonsUseCase {
        return GetPassRefundReasonsUseCase(scope.get())
    }
}
