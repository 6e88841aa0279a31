/*
 * Constructs a fresh WheelCallRegistry on every invocation by Koin; the definition reads neither
 * scope nor parameters.
 */
package app.di5

import app.cache.WheelCallRegistry

internal object WheelCallRegistryDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, WheelCallRegistry> {
    override fun invoke(
        `$this$factory`: org.koin.core.scope.Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): WheelCallRegistry =
        WheelCallRegistry()
}
