/*
 * Koin definition returning a newly built WheelPropertyCache each time, with no input taken from
 * scope or parameters.
 */
package app.di5

import app.cache.WheelPropertyCache

internal object WheelPropertyCacheDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, WheelPropertyCache> {
    override fun invoke(
        `$this$single`: org.koin.core.scope.Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): WheelPropertyCache =
        WheelPropertyCache()
}
