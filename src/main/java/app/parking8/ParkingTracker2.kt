/*
 * Forwards parking screen and click events to the shared parking context tracker, taking page,
 * section and action name from the event's screen, then writes an INFO log line describing each
 * call.
 */
package app.parking8

import app.parking3.ParkingManager
import app.tracking.AnalyticsTracker

class ParkingTracker2 : ParkingTracker {

    /**
     * Read once at construction, so later changes to ParkingManager.delegate are not seen by this
     * instance.
     */
    private val parkingTracker = ParkingManager.delegate.parkingContextTracker

    override fun sendEventMeta(
        event: ParkingTracker.ParkingAction,
        eventMeta: Map<String, Any>,
        clickLayer1: String?,
        clickLayer2: String?,
        clickCopy: String?,
        customProps: Map<String, String>?
    ) {
        val page = event.screen.page
        val section = event.screen.section
        val actionName = event.actionName

        // A missing clickLayer1 becomes an empty string, and without customProps the eventMeta
        // values are stringified as props, e.g. mapOf("id" to 7) gives mapOf("id" to "7").
        parkingTracker.trackClickEvent(
            page = page,
            actionName = actionName,
            clickLayer1 = clickLayer1 ?: "",
            clickLayer2 = clickLayer2,
            clickCopy = clickCopy,
            eventMeta = eventMeta,
            section = section,
            customProps = customProps ?: eventMeta.mapValues { it.value.toString() }
        )

        // The logged props stay null when no customProps were given, even though the tracker
        // received the derived map.
        val props = customProps?.mapValues { it.value }

        parkingTracker.log(
            AnalyticsTracker.LogLevel.INFO,
            "ParkingTracker.sendEventMeta :page:$page, actionName:$actionName, section:$section, clickLayer1:$clickLayer1, clickLayer2:$clickLayer2 eventMeta:$eventMeta props:$props"
        )
    }

    override fun sendPageView(
        screen: ParkingTracker.ParkingScreen,
        pageMeta: Map<String, Any>,
        eventMeta: Map<String, Any>,
        customProps: Map<String, String>
    ) {
        val page = screen.page
        val section = screen.section
        val actionName = screen.actionName

        // Unlike sendEventMeta, every map is passed through exactly as given.
        parkingTracker.trackPageView(
            page = page,
            actionName = actionName,
            pageMeta = pageMeta,
            eventMeta = eventMeta,
            customProps = customProps,
            section = section
        )

        parkingTracker.log(
            AnalyticsTracker.LogLevel.INFO,
            "ParkingTracker.sendPageView : page:$page, actionName:$actionName, section:$section, " +
                    " pageMeta:$pageMeta"
        )
    }

}
