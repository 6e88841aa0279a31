package app.analytics4

import app.koin.KoinHost
import org.koin.core.component.inject
import analytics2.AnalyticsAdapter

open class AnalyticsComponent : KoinHost {
    /**
     * Resolved from Koin on the first getAnalyticsAdapter call, not at construction.
     */
    private val analyticsAdapterLazy = inject<AnalyticsAdapter>()

    fun getAnalyticsAdapter() = analyticsAdapterLazy.value
}
