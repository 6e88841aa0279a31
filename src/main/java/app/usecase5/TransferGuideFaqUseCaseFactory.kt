/*
 * Creates TransferGuideFaqUseCase, taking its single constructor dependency from the scope without
 * qualifier or parameters.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TransferGuideFaqUseCaseFactory : Function2<Scope, ParametersHolder, TransferGuideFaqUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): TransferGuideFaqUseCase = TransferGuideFaqUseCase(scope.get(null, null))
}
