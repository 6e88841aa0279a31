/*
 * Reports a screen-trackable lifecycle owner's resume and pause events to an analytics adapter,
 * once for each screen type the owner supports. register attaches a single observer. Each
 * ON_RESUME sends the owner's custom properties, meta and section name as they are at that moment,
 * and each ON_PAUSE closes the same screen types.
 */
package com.kakao.parking.util.analytics

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable

class PageViewDelegate(
    private val screenName: String,
    private val analyticsAdapter: AnalyticsAdapter
) {

    /**
     * Stops a second observer being added, which would report every resume and pause twice. It is
     * never reset, so any later register call does nothing, even with a different owner.
     */
    private var registered = false

    fun register(owner: LifecycleOwner): Unit {
        if (owner is ScreenTrackable) {
            if (!registered) {
                registered = true
                owner.lifecycle.addObserver(object : LifecycleObserver {

                    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                    fun onResume() = owner.supportingScreenTypes.forEach {
                        analyticsAdapter.resumeScreen(
                            screenName,
                            it,
                            owner.pageViewCustomProperties,
                            owner.pageViewMeta,
                            sectionName = owner.sectionName
                        )
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                    fun onPause() {
                        owner.supportingScreenTypes.forEach {
                            analyticsAdapter.pauseScreen(screenName, it)
                        }
                    }
                })
            }
        } else {
            // error throws IllegalStateException, so registering any owner that lacks
            // ScreenTrackable fails right away.
            error("owner is not PageViewLoggingLifecycleOwner")
        }
    }
}
