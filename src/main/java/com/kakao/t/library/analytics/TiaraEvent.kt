package com.kakao.t.library.analytics

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara as logTiaraEvent

/**
 * A Tiara action as the older payment sheet logs it: the action name, its event metas and the
 * page it is logged on (null: the current page).
 */
data class TiaraEvent(
    val action: String,
    val meta: Map<String, String> = emptyMap(),
    val page: String? = null,
)

/** Logs [event] through [analytics] as a Tiara action. */
fun logTiara(analytics: AnalyticsAdapter, event: TiaraEvent) {
    analytics.logTiaraEvent(
        AnalyticsEvent.NewTiaraEvent(
            actionName = event.action,
            eventMetas = event.meta,
            customPageName = event.page,
        )
    )
}
