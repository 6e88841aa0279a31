/*
 * Forwards screen analytics to one AnalyticsTracker and logs each call. Click events read page,
 * section and action name from the event's screen, while page views and usage events read them
 * from the screen itself. Each method calls the tracker first, then writes one info log line.
 */
package app.analytics3

import app.composite.CompositeFacade
import app.logging.AppLogger
import app.tracking.AnalyticsTracker

class CompositeTracker: ScreenEventSender {
    /**
     * Read once when the instance is built; every send on this instance goes to that tracker.
     */
    override val tracker: AnalyticsTracker = CompositeFacade.delegate.compositeTracker
    override fun sendEventMeta(
        compositeScreenEvent: ScreenEventSender.CompositeScreenEvent,
        eventMeta: Map<String, Any>,
        clickLayer1: String?,
        clickLayer2: String?,
        clickCopy: String?,
        customProps: Map<String, String>?
    ) {
        val section = compositeScreenEvent.screen.section
        val actionName = compositeScreenEvent.actionName
        val page = compositeScreenEvent.screen.page
        // A null clickLayer1 goes out as an empty string, and null customProps are rebuilt from
        // eventMeta by calling toString on each value, so mapOf("n" to 3) becomes mapOf("n" to
        // "3").
        tracker.trackClickEvent(
            page = page,
            actionName = actionName,
            clickLayer1 = clickLayer1 ?: "",
            clickLayer2 = clickLayer2,
            clickCopy = clickCopy,
            eventMeta = eventMeta,
            section = section,
            customProps = customProps ?: eventMeta.mapValues { it.value.toString() }
        )
        // Logs the customProps argument as passed, so it prints null even when props derived from
        // eventMeta were sent.
        AppLogger.i(
            "CompositeTracker.sendEventMeta : actionName:$actionName, section:$section, clickLayer1:$clickLayer1, clickLayer2:$clickLayer2" +
                    " eventMeta:$eventMeta props:${customProps}")
    }

    override fun sendPageView(
        compositeScreen: ScreenEventSender.Screen,
        pageMeta: Map<String, Any>,
        eventMeta: Map<String, Any>,
        customProps: Map<String, String>
    ) {
        val section = compositeScreen.section
        val actionName = compositeScreen.actionName
        val page = compositeScreen.page
        tracker.trackPageView(
            page = page,
            actionName = actionName,
            pageMeta = pageMeta,
            eventMeta = eventMeta,
            customProps = customProps,
            section = section
        )

        AppLogger.i("CompositeTracker.sendPageView : actionName:$actionName, section:$section, " +
                " pageMeta:$pageMeta")
    }

    override fun sendUsageEvent(
        compositeScreen: ScreenEventSender.Screen,
        duration: Long
    ) {
        val page = compositeScreen.page
        val section = compositeScreen.section
        // Duration goes out as its decimal string, so 1500L becomes "1500", and no action name is
        // sent.
        tracker.trackUsageEvent(
            page = page,
            duration = duration.toString(),
            section = section
        )
        AppLogger.i("CompositeTracker.sendUsageEvent : page:$page, section:$section, duration:$duration")
    }
}
