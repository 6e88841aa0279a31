/*
 * Declares the sink that analytics events and screen pause and resume calls are sent to.
 */
package analytics2

interface AnalyticsAdapter {
    fun flushLog()
    /**
     * Without an explicit filter an event carries the single name "default"; the helpers in
     * AnalyticsLogging pass one-tracker lists instead.
     */
    fun log(event: AnalyticsEvent, filter: List<String> = listOf("default"))
    fun pauseScreen(
        screenName: String?,
        type: ScreenType,
        usage: Usage? = null
    )

    fun resumeScreen(
        screenName: String?,
        type: ScreenType,
        customProperties: Map<String, String>,
        pageMeta: Map<String, String>,
        experimentInform: ExperimentInform? = null,
        sectionName: String? = null
    )
}
