/*
 * Extension helpers that aim an event at one tracker by passing a one-name filter list to log.
 */
package analytics2

const val FILTER_NAME_TIARA = "tiara"
const val FILTER_NAME_APPSFLYER = "appsflyer"
val onlyTiaraFilter = listOf(FILTER_NAME_TIARA)
val onlyAppsflyerFilter = listOf(FILTER_NAME_APPSFLYER)

fun AnalyticsAdapter.logAppsflyer(event: AnalyticsEvent.AppsFlyerEvent) {
    log(event, onlyAppsflyerFilter)
}

/**
 * Wraps a bare action name in a NewTiaraEvent with every other field left at its default.
 */
fun AnalyticsAdapter.logTiara(eventName: String) {
    logTiara(AnalyticsEvent.NewTiaraEvent(actionName = eventName))
}

fun AnalyticsAdapter.logTiara(event: AnalyticsEvent) {
    log(event, onlyTiaraFilter)
}
