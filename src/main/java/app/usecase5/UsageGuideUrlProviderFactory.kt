/*
 * Builds UsageGuideUrlProvider for Koin by resolving its one constructor argument from the scope.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UsageGuideUrlProviderFactory : Function2<Scope, ParametersHolder, UsageGuideUrlProvider> {
    override fun invoke(scope: Scope, params: ParametersHolder): UsageGuideUrlProvider = UsageGuideUrlProvider(scope.get(null, null))
}
