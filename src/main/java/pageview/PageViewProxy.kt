package pageview

import analytics2.AnalyticsAdapter
import analytics2.ScreenType
import androidx.lifecycle.Lifecycle

/**
 * Page-view logging of one screen of the older parking plugin: the screen's name, custom
 * properties and metas are set in the builder block (or later), and the screen's lifecycle events
 * are turned into resume/pause page views on the registered logging observer.
 */
class PageViewProxy(init: PageViewProxy.() -> Unit = {}) {

    var screenName: String = ""
    var customProperties: Map<String, String> = emptyMap()
    var pageMetas: Map<String, String> = emptyMap()

    private var loggingObserver: AnalyticsAdapter? = null

    @JvmName("updateScreenName")
    fun setScreenName(name: String) {
        screenName = name
    }

    @JvmName("updateCustomProperties")
    fun setCustomProperties(properties: Map<String, String>) {
        customProperties = properties
    }

    fun setPageViewMetas(metas: Map<String, String>) {
        pageMetas = metas
    }

    fun setPageViewMetas(vararg metas: Pair<EventMetaKey, String>) {
        pageMetas = metas.associate { (key, value) -> key.key to value }
    }

    /**
     * Logs the page view now, for a screen whose metas come only after it resumed (the resume
     * before them is logged as well).
     */
    fun start() {
        loggingObserver?.resumeScreen(screenName, ScreenType.TIARA, customProperties, pageMetas)
    }

    /** Logs this screen's user actions. */
    val tiara: TiaraTracker by lazy { TiaraTracker(this) }

    init {
        init()
    }

    internal fun logEvent(event: analytics2.AnalyticsEvent) {
        loggingObserver?.log(event)
    }

    fun registerLoggingObserver(analyticsAdapter: AnalyticsAdapter) {
        loggingObserver = analyticsAdapter
    }

    fun handleLifecycleEvent(event: Lifecycle.Event) {
        val observer = loggingObserver ?: return
        when (event) {
            Lifecycle.Event.ON_RESUME -> observer.resumeScreen(screenName, ScreenType.TIARA, customProperties, pageMetas)
            Lifecycle.Event.ON_PAUSE -> observer.pauseScreen(screenName, ScreenType.TIARA)
            else -> Unit
        }
    }

    companion object {
        /** Where the parking screens were opened from, as the page views report it. */
        var referer: String = "mainApp"
    }
}
