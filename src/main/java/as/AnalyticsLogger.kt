package `as`

import analytics2.AnalyticsEvent.NewTiaraEvent
import analytics2.logTiara
import app.services.KoinServices

/** Sends the events of the older ride-abroad screens to the app's trackers. */
class AnalyticsLogger : KoinServices() {

    fun log(event: AnalyticsEvent) {
        when (event.platform) {
            AnalyticsPlatform.TIARA -> analyticsAdapter.logTiara(
                NewTiaraEvent(
                    actionName = event.name,
                    customProps = event.properties,
                )
            )
        }
    }
}
