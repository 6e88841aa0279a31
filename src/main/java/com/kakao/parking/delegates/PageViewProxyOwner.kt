package com.kakao.parking.delegates

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import analytics.Experiment
import analytics.LoggingObserver
import analytics.PageViewTrackable
import analytics.ScreenType
import pageview.PageViewProxy

interface PageViewProxyOwner : PageViewTrackable {
    val pageViewProxy: PageViewProxy
    override val screenName: String
        get() = ""

    override fun getPageViewCustomProperties(): Map<String, String> {
        return super.getPageViewCustomProperties()
    }

    override fun getPageViewMeta(): Map<String, String> {
        return super.getPageViewMeta()
    }

    override fun getExperiment(): Experiment? {
        return super.getExperiment()
    }

    override fun getSectionName(): String? {
        return super.getSectionName()
    }

    override fun getSupportingScreenTypes(): Set<ScreenType> {
        return super.getSupportingScreenTypes()
    }

    override fun registerLoggingObserver(
        analyticsAdapter: LoggingObserver
    ) {
        // The proxy gets the logging observer before any lifecycle event is forwarded to it.
        pageViewProxy.registerLoggingObserver(analyticsAdapter)
        // Each call adds another observer that is never removed here, so registering twice
        // forwards every event twice.
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(
                source: LifecycleOwner,
                event: Lifecycle.Event
            ) {
                // Events are forwarded unfiltered, in the order the lifecycle delivers them.
                pageViewProxy.handleLifecycleEvent(event)
            }
        })
    }
}
