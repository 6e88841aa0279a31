/*
 * Koin definition that builds a new WheelBannerSource per call, without using the scope or the
 * parameters passed in.
 */
package app.di5

import app.cache.WheelBannerSource

internal object WheelBannerSourceDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, WheelBannerSource> {
    override fun invoke(
        `$this$single`: org.koin.core.scope.Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): WheelBannerSource =
        WheelBannerSource()
}
