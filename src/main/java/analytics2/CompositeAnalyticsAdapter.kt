/*
 * Forwards every adapter call unchanged to each adapter in the set, in the set's iteration order,
 * so several trackers can sit behind one AnalyticsAdapter; an empty set makes every call a no-op.
 */
package analytics2

class CompositeAnalyticsAdapter(private val adapters: Set<AnalyticsAdapter>) : AnalyticsAdapter {
    override fun flushLog() {
        adapters.forEach { it.flushLog() }
    }

    /**
     * No filtering happens here; every adapter receives the filter exactly as given.
     */
    override fun log(event: AnalyticsEvent, filter: List<String>) {
        adapters.forEach { it.log(event, filter) }
    }

    override fun pauseScreen(screenName: String?, type: ScreenType, usage: Usage?) {
        adapters.forEach { it.pauseScreen(screenName, type, usage) }
    }

    override fun resumeScreen(
        screenName: String?,
        type: ScreenType,
        customProperties: Map<String, String>,
        pageMeta: Map<String, String>,
        experimentInform: ExperimentInform?,
        sectionName: String?
    ) {
        adapters.forEach { it.resumeScreen(screenName, type, customProperties, pageMeta, experimentInform, sectionName) }
    }
}
