/*
 * Builds a TrackingSender around the WheelConnectionManager object itself, so every instance made
 * here shares that one connection manager.
 */
package app.di5

import app.cache.TrackingSender
import wheel.WheelConnectionManager

internal object TrackingSenderDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, TrackingSender> {
    override fun invoke(
        `$this$single`: org.koin.core.scope.Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): TrackingSender =
        TrackingSender(WheelConnectionManager)
}
