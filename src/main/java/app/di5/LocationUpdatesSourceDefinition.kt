/*
 * Constructs a LocationUpdatesSource with no arguments each time Koin calls this definition; scope
 * and parameters are ignored.
 */
package app.di5

import app.cache.LocationUpdatesSource

internal object LocationUpdatesSourceDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, LocationUpdatesSource> {
    override fun invoke(
        `$this$single`: org.koin.core.scope.Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): LocationUpdatesSource =
        LocationUpdatesSource()
}
