package com.kakao.t.library.analytics

import analytics2.AnalyticsAdapter
import analytics2.logTiara

/**
 * Logs a named Tiara action through the given [AnalyticsAdapter].
 */
object TiaraLogger {
    fun logTiara(analyticsAdapter: AnalyticsAdapter, eventName: String) {
        analyticsAdapter.logTiara(eventName)
    }
}
