package app.di5

import app.cache.LocationUpdatesSource

internal object LocationUpdatesSourceDefinition : Function2<JG.a_2, GG.a_2, LocationUpdatesSource> {
    /**
     * Each call builds a new source and reads nothing from the scope.
     */
    override fun invoke(
        `$this$single`: JG.a_2,
        it: GG.a_2,
    ): LocationUpdatesSource =
        LocationUpdatesSource()
}
