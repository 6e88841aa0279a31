/*
 * Creates PassRefundAmountQuery for Koin from one scope-resolved dependency and ignores any
 * parameters supplied at the call site.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DomainFactoryH0 : (Scope, ParametersHolder) -> PassRefundAmountQuery {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PassRefundAmountQuery {
        return PassRefundAmountQuery(scope.get())
    }
}
