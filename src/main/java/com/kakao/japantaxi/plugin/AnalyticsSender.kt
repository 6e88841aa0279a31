package com.kakao.japantaxi.plugin

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent

/**
 * Sends the plugin's screen events to the host's analytics, each as an action with its
 * properties.
 */
class AnalyticsSender(private val analytics: AnalyticsAdapter) {
    fun send(event: PluginEvent) {
        analytics.log(AnalyticsEvent.NewTiaraEvent(event.actionName, event.properties))
    }
}
