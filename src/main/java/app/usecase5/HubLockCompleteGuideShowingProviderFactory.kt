/*
 * Creates HubLockCompleteGuideShowingProvider for Koin; its constructor argument is looked up in
 * the scope, and params go unused.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HubLockCompleteGuideShowingProviderFactory : Function2<Scope, ParametersHolder, HubLockCompleteGuideShowingProvider> {
    override fun invoke(scope: Scope, params: ParametersHolder): HubLockCompleteGuideShowingProvider = HubLockCompleteGuideShowingProvider(scope.get(null, null))
}
