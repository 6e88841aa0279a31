package com.kakao.t.library.analytics

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara

/**
 * Logs a named Tiara action through the given [AnalyticsAdapter].
 */
object TiaraLogger {
    fun logTiara(analyticsAdapter: AnalyticsAdapter, eventName: String) {
        analyticsAdapter.logTiara(eventName)
    }

    /** Logs [event] as a Tiara action with its metas. */
    fun logTiara(analyticsAdapter: AnalyticsAdapter, event: AnalyticsEvent2) {
        analyticsAdapter.logTiara(AnalyticsEvent.NewTiaraEvent(actionName = event.name, eventMetas = event.meta))
    }
}
