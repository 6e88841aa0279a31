package app.services

import analytics2.AnalyticsAdapter
import app.prefs2.CountrySettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class KoinServices : KoinComponent {
    /**
     * Resolved lazily from Koin on first access, not at construction.
     */
    val analyticsAdapter: AnalyticsAdapter by inject()

    val networkCountryLocalCache: CountrySettings by inject()
}
