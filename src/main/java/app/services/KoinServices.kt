package app.services

import analytics2.AnalyticsAdapter
import app.di.AppKoinComponent
import app.prefs2.CountrySettings
import org.koin.core.component.inject

open class KoinServices : AppKoinComponent {
    /**
     * Resolved lazily from the plugin's Koin on first access, not at construction.
     */
    val analyticsAdapter: AnalyticsAdapter by inject()

    val networkCountryLocalCache: CountrySettings by inject()
}
