/*
 * Reports a TiaraPage's resume and pause to an AnalyticsAdapter, one call per screen type, using
 * the page held in a field rather than the lifecycle owner.
 */
package com.kakao.t.library.analytics.compose

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import analytics2.AnalyticsAdapter
import tiara.data.TiaraPage

internal class TiaraObserver : LifecycleEventObserver {
    /**
     * Both fields must be assigned before the observer sees ON_RESUME or ON_PAUSE, or access
     * throws.
     */
    lateinit var screen: TiaraPage
    lateinit var analytics: AnalyticsAdapter
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Null screen types are dropped before calling the adapter.
                screen.supportingScreenTypes.filterNotNull().forEach { screenType ->
                    analytics.resumeScreen(
                        screen.screenName, screenType, screen.pageViewCustomProperties, screen.pageViewMeta, screen.experiment, screen.sectionName
                    )
                }
            }
            Lifecycle.Event.ON_PAUSE -> {
                screen.supportingScreenTypes.filterNotNull().forEach { screenType ->
                    analytics.pauseScreen(screen.screenName, screenType)
                }
            }
            else -> {}
        }
    }
}
