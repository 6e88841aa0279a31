package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * PassRefundAmountQuery depends only on what the scope resolves for its parameter.
 */
internal object DomainFactoryH0 : (Scope, ParametersHolder) -> PassRefundAmountQuery {
    override fun invoke(p1: Scope, p2: ParametersHolder): PassRefundAmountQuery {
        return PassRefundAmountQuery(p1.get())
    }
}
