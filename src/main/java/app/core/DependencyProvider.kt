package app.core

import analytics2.AnalyticsAdapter
import app.prefs2.CountrySettings
import koin.setup.GalneMexKoinComponent
import org.koin.core.component.inject

/**
 * DI를 제공하는 base class
 *
 * KoinComponent를 상속받아서 전역에서 사용하는 dependency들을 lazy하게 주입
 */
open class DependencyProvider : GalneMexKoinComponent {

    /**
     * Resolved from Koin on first access, not at construction, so Koin must be started before the
     * first read.
     */
    val analyticsAdapter: AnalyticsAdapter by inject()

    val networkCountryLocalCache: CountrySettings by inject()
}
