package pageview

import analytics2.AnalyticsEvent

/**
 * Logs the user actions of one screen of the older parking plugin, on the page its
 * [PageViewProxy] names, through the logging observer registered there (nothing is logged before).
 */
class TiaraTracker internal constructor(private val proxy: PageViewProxy) {

    fun log(actionName: String, eventMetas: Map<String, String> = emptyMap()) {
        proxy.logEvent(
            AnalyticsEvent.NewTiaraEvent(
                actionName = actionName,
                eventMetas = eventMetas,
                customPageName = proxy.screenName.ifEmpty { null },
            )
        )
    }
}
