/*
 * Wraps the shared WheelPlugin.analytics logger. AppsFlyer events are sent as a name plus a
 * key-value map. Tiara events are logged with their section name replaced by
 * AppConstants.PRODUCT_NAME. The name-only and single-pair AppsFlyer overloads each still produce
 * an AppsFlyerEvent with a map.
 */
package app.feedback

import analytics2.AnalyticsEvent
import analytics2.logAppsflyer
import analytics2.logTiara
import app.constants.AppConstants
import com.kakao.wheel.vertical.plugin.WheelPlugin

fun addAppsFlyerEvent(eventName: String, keyValues: Map<String, Any>) {
    WheelPlugin.analytics.logAppsflyer(AnalyticsEvent.AppsFlyerEvent(eventName, keyValues))
}

fun addNewTiaraEvent(event: AnalyticsEvent.TiaraEvent) {
    // copy leaves the caller's event untouched; only the logged copy carries the product name as
    // its section.
    val copy = event.copy(sectionName = AppConstants.PRODUCT_NAME)

    WheelPlugin.analytics.logTiara(copy)
}

/**
 * @param hashKey - name of the field
 * @param hashValue - value of the field
 */
fun addAppsFlyerEvent(eventName: String, hashKey: String? = null, hashValue: String? = null) {
    val map = HashMap<String, Any>().apply {
        // The pair is added only when both key and value are non-null; otherwise the event is sent
        // with an empty map.
        if (hashKey != null && hashValue != null) {
            set(hashKey, hashValue)
        }
    }
    val appsFlyerEvent = AnalyticsEvent.AppsFlyerEvent(eventName, map)
    WheelPlugin.analytics.logAppsflyer(appsFlyerEvent)
}

fun addAppsFlyerEvent(eventName: String) {
    addAppsFlyerEvent(eventName, emptyMap())
}
