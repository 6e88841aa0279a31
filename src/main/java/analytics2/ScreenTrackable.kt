/*
 * Lifecycle owners implement it to describe their screen for analytics; only screenName must be
 * supplied, and registerLoggingObserver ties the owner's lifecycle to an adapter.
 */
package analytics2

import androidx.lifecycle.LifecycleOwner

interface ScreenTrackable: LifecycleOwner {
    val experiment: ExperimentInform?
        get() = null
    val pageViewCustomProperties: Map<String, String>
        get() = mapOf()
    val pageViewMeta: Map<String, String>
        get() = mapOf()
    val screenName: String
    val sectionName: String?
        get() = null
    val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)
    val usage: Usage?
        get() = null

    /**
     * Each call adds a new observer, so calling it twice reports every pause and resume twice.
     */
    fun registerLoggingObserver(analyticsAdapter: AnalyticsAdapter) {
        lifecycle.addObserver(
            ScreenLifecycleObserver(analyticsAdapter)
        )
    }
}
