/*
 * Builds PassCouponListUseCase from two scope lookups; each scope.get() call resolves the type of
 * its own constructor argument.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DomainFactoryB0 : (Scope, ParametersHolder) -> PassCouponListUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PassCouponListUseCase {
        return PassCouponListUseCase(scope.get(), scope.get())
    }
}
