package app.di5

import app.cache.WheelPropertyCache

internal object WheelPropertyCacheDefinition : Function2<JG.a_2, GG.a_2, WheelPropertyCache> {
    /**
     * Each call creates a fresh cache, so contents are shared only through registration.
     */
    override fun invoke(
        `$this$single`: JG.a_2,
        it: GG.a_2,
    ): WheelPropertyCache =
        WheelPropertyCache()
}
