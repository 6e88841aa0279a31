/*
 * Maps the three ScreenEventSender calls one-to-one onto AnalyticsTracker. Page and section are
 * filled in from the screen object each time, so callers only supply the event and its data. It
 * keeps no state; every call goes straight to the tracker.
 */
package app.analytics3

import app.tracking.AnalyticsTracker

/**
 * The composite screens' ScreenEventSender: each event and page view goes to the tracker under its
 * screen's page and section, as the tracker's click, page-view and usage events.
 */
class CompositeScreenEventSender(override val tracker: AnalyticsTracker) : ScreenEventSender {

    override fun sendEventMeta(
        compositeScreenEvent: ScreenEventSender.CompositeScreenEvent,
        eventMeta: Map<String, Any>,
        clickLayer1: String?,
        clickLayer2: String?,
        clickCopy: String?,
        customProps: Map<String, String>?,
    ) {
        val screen = compositeScreenEvent.screen
        tracker.trackClickEvent(
            page = screen.page,
            actionName = compositeScreenEvent.actionName,
            clickLayer1 = clickLayer1 ?: compositeScreenEvent.actionName,
            clickLayer2 = clickLayer2,
            clickCopy = clickCopy,
            eventMeta = eventMeta,
            section = screen.section,
            customProps = customProps ?: emptyMap(),
        )
    }

    override fun sendPageView(
        compositeScreen: ScreenEventSender.Screen,
        pageMeta: Map<String, Any>,
        eventMeta: Map<String, Any>,
        customProps: Map<String, String>,
    ) {
        tracker.trackPageView(
            page = compositeScreen.page,
            actionName = compositeScreen.actionName,
            pageMeta = pageMeta,
            eventMeta = eventMeta,
            customProps = customProps,
            section = compositeScreen.section,
        )
    }

    override fun sendUsageEvent(compositeScreen: ScreenEventSender.Screen, duration: Long) {
        tracker.trackUsageEvent(
            page = compositeScreen.page,
            duration = duration.toString(),
            section = compositeScreen.section,
        )
    }
}
