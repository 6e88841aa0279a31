/*
 * Makes a screen that owns a PageViewProxy a ScreenTrackable, passing the tracking properties
 * through to the ScreenTrackable defaults. Registering logging gives the adapter to the proxy,
 * then forwards every lifecycle event to it.
 */
package com.kakao.parking.delegates

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import analytics2.AnalyticsAdapter
import analytics2.ExperimentInform
import analytics2.ScreenTrackable
import analytics2.ScreenType
import pageview.PageViewProxy

interface PageViewProxyOwner : ScreenTrackable {
    val pageViewProxy: PageViewProxy
    override val screenName: String
        get() = ""

    override val pageViewCustomProperties: Map<String, String>
        get() = super.pageViewCustomProperties

    override val pageViewMeta: Map<String, String>
        get() = super.pageViewMeta

    override val experiment: ExperimentInform?
        get() = super.experiment

    override val sectionName: String?
        get() = super.sectionName

    override val supportingScreenTypes: Set<ScreenType>
        get() = super.supportingScreenTypes

    override fun registerLoggingObserver(
        analyticsAdapter: AnalyticsAdapter
    ) {
        // The proxy gets the adapter first because addObserver replays events up to the current
        // state at once.
        pageViewProxy.registerLoggingObserver(analyticsAdapter)
        // Each call adds another observer that is never removed here, so registering twice
        // delivers every event twice.
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(
                source: LifecycleOwner,
                event: Lifecycle.Event
            ) {
                pageViewProxy.handleLifecycleEvent(event)
            }
        })
    }
}
