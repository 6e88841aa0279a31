/*
 * Thin wrappers that forward events to TaxiPlugin.analytics. The three addAppsflyerEvent overloads
 * all end in the map version, which sends an AppsFlyer event. The Tiara helpers log the event to
 * Timber before calling logTiara.
 */
package app.taxi.tiara

import analytics2.AnalyticsEvent
import analytics2.logAppsflyer
import analytics2.logTiara
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.vertical.PetTaxiPlugin
import timber.log.Timber

fun addAppsflyerEvent(eventName: String) {
    Timber.d("addAppsflyerEvent event:$eventName emptyMap()")
    addAppsflyerEvent(eventName = eventName, emptyMap())
}

fun addAppsflyerEvent(eventName: String, key: String, value: Any) {
    Timber.d("addAppsflyerEvent event:$eventName key:$key value:$value")
    addAppsflyerEvent(eventName = eventName, mapOf(key to value))
}

fun addAppsflyerEvent(eventName: String, keyValues: Map<String, Any>) {
    TaxiPlugin.analytics.logAppsflyer(AnalyticsEvent.AppsFlyerEvent(eventName, keyValues))
}

fun addNewTiaraEvent(event: AnalyticsEvent.NewTiaraEvent) {
    Timber.d("NewTiaraEvent : ${event.actionName} / ${event.eventMetas} / ${event.customProps}")
    TaxiPlugin.analytics.logTiara(event)
}

fun addNewTiaraEventWithSessionId(
    event: AnalyticsEvent.NewTiaraEvent,
    isPet: Boolean = false
) {
    val sessionId = if (isPet) PetTaxiPlugin.taxiHomeSessionId else TaxiPlugin.taxiHomeSessionId
    // Map plus lets the right side win, so any session_id already in customProps is replaced by
    // the chosen home session id.
    val newProps = event.customProps + mapOf("session_id" to sessionId)
    addNewTiaraEvent(event.copy(customProps = newProps))
}
