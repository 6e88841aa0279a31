/*
 * Creates ChangePassSubscriptionUseCase for Koin, taking its one dependency from the scope without
 * reading the ParametersHolder argument.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DomainFactoryG0 : (Scope, ParametersHolder) -> ChangePassSubscriptionUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChangePassSubscriptionUseCase {
        return ChangePassSubscriptionUseCase(scope.get())
    }
}
