/*
 * Forwards analytics events to the AppsFlyer SDK, acting as one adapter that receives a list of
 * destination names with each event. Only log does any work; flush and screen pause or resume
 * calls are accepted and ignored.
 */
package app.analytics

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ExperimentInform
import analytics2.ScreenType
import analytics2.Usage
import android.app.Application
import com.appsflyer.AppsFlyerLib

class AppsFlyerAnalyticsLogger(
    private val application: Application,
) : AnalyticsAdapter {
    override fun log(
        event: AnalyticsEvent,
        filter: List<String>,
    ) {
        // Only events routed to AppsFlyer are handled here
        if ("appsflyer" !in filter) return
        // Events of any other kind are dropped even when "appsflyer" is in the filter, so a routed
        // event reaches AppsFlyer only if it is an AppsFlyerEvent.
        if (event is AnalyticsEvent.AppsFlyerEvent) {
            AppsFlyerLib.getInstance().logEvent(application, event.eventName, event.eventValues)
        }
    }

    override fun flushLog() {
        // ignore
    }

    override fun pauseScreen(
        screenName: String?, type: ScreenType, usage: Usage?,
    ) {
        // ignore
    }

    override fun resumeScreen(
        screenName: String?,
        type: ScreenType,
        customProperties: Map<String, String>,
        pageMeta: Map<String, String>,
        experimentInform: ExperimentInform?,
        sectionName: String?,
    ) {
        // ignore
    }
}
