package app.di5

import app.cache.WheelCallRegistry

internal object WheelCallRegistryDefinition : Function2<JG.a_2, GG.a_2, WheelCallRegistry> {
    /**
     * Ignores both arguments. Each call returns a fresh registry.
     */
    override fun invoke(
        `$this$factory`: JG.a_2,
        it: GG.a_2,
    ): WheelCallRegistry =
        WheelCallRegistry()
}
