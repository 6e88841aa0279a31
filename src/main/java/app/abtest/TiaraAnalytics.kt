package app.abtest

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.FILTER_NAME_TIARA
import analytics2.ExperimentInform
import analytics2.ScreenType
import analytics2.Usage
import android.app.Application
import app.prefs.LocalCache
import timber.log.Timber

/**
 * The Tiara side of the app's analytics: Tiara events (those logged with logTiara too) and Tiara
 * page views go to the tracker; events of other kinds are left to the other adapters. The tracker SDK is not
 * part of this tree: the events are kept in memory ([sent]) and written to the log at [level] or
 * below (1 = everything, as in devtool builds).
 */
class TiaraAnalytics(
    private val application: Application,
    private val localCache: LocalCache,
    private val level: Int,
) : AnalyticsAdapter {

    /** What the tracker was given, oldest first, until [flushLog]. */
    val sent = mutableListOf<Pair<String, Any>>()

    private fun send(kind: String, what: Any, priority: Int) {
        synchronized(sent) { sent += kind to what }
        if (priority >= level) Timber.tag("Tiara").d("%s %s (user %s)", kind, what, localCache.lastLoginUserId)
    }

    override fun flushLog() {
        synchronized(sent) { sent.clear() }
    }

    override fun log(event: AnalyticsEvent, filter: List<String>) {
        if (FILTER_NAME_TIARA in filter || event is AnalyticsEvent.TiaraEvent || event is AnalyticsEvent.NewTiaraEvent) send("event", event, 10)
    }

    override fun pauseScreen(screenName: String?, type: ScreenType, usage: Usage?) {
        if (type == ScreenType.TIARA && screenName != null) send("pause", screenName, 1)
    }

    override fun resumeScreen(
        screenName: String?,
        type: ScreenType,
        customProperties: Map<String, String>,
        pageMeta: Map<String, String>,
        experimentInform: ExperimentInform?,
        sectionName: String?,
    ) {
        if (type == ScreenType.TIARA && screenName != null) send("page", screenName to customProperties, 10)
    }
}
