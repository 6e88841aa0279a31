/*
 * Builds PassSubscriptionFetcher for Koin with one dependency from the scope and leaves the
 * supplied ParametersHolder unread.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DomainFactoryJ0 : (Scope, ParametersHolder) -> PassSubscriptionFetcher {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PassSubscriptionFetcher {
        return PassSubscriptionFetcher(scope.get())
    }
}
