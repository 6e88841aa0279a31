package app.analytics4

import app.koin.KoinHost
import org.koin.core.component.inject
import analytics2.AnalyticsAdapter

open class AnalyticsComponent : KoinHost {
    /**
     * Resolved from Koin on first read, not at construction.
     */
    val analyticsAdapter: AnalyticsAdapter by inject()
}
