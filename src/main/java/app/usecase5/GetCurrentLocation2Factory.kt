/*
 * Builds GetCurrentLocation2 for Koin; the one dependency is resolved by type and params are
 * ignored.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GetCurrentLocation2Factory : Function2<Scope, ParametersHolder, GetCurrentLocation2> {
    override fun invoke(scope: Scope, params: ParametersHolder): GetCurrentLocation2 = GetCurrentLocation2(scope.get(null, null))
}
