package app.di5

import app.cache.TrackingSender
import wheel.WheelConnectionManager

internal object TrackingSenderDefinition : Function2<JG.a_2, GG.a_2, TrackingSender> {
    /**
     * Every sender built here shares the single WheelConnectionManager object rather than owning
     * its own.
     */
    override fun invoke(
        `$this$single`: JG.a_2,
        it: GG.a_2,
    ): TrackingSender =
        TrackingSender(WheelConnectionManager)
}
