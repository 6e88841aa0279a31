/*
 * Builds a new ClearBeepCache on each invoke, using the BeepService that the given Koin scope
 * resolves.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.BeepService

internal object ClearBeepCacheFactory : (Scope, ParametersHolder) -> ClearBeepCache {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClearBeepCache =
        ClearBeepCache(scope.get<BeepService>())
}
