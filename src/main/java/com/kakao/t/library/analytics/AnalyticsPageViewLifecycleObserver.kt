/*
 * Forwards lifecycle resume and pause of any ScreenTrackable owner to the analytics adapter, one
 * call per supporting screen type.
 */
package com.kakao.t.library.analytics

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable

class AnalyticsPageViewLifecycleObserver(private val analyticsAdapter: AnalyticsAdapter) :
    DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        (owner as? ScreenTrackable)?.let {
            // Resume carries the full page-view payload; other owners are skipped by the safe
            // cast.
            it.supportingScreenTypes.forEach { screenType ->
                analyticsAdapter.resumeScreen(
                    it.screenName, screenType, it.pageViewCustomProperties, it.pageViewMeta, it.experiment, it.sectionName
                )
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        (owner as? ScreenTrackable)?.let {
            // Pause sends only name and type, matching the resume calls.
            it.supportingScreenTypes.forEach { screenType ->
                analyticsAdapter.pauseScreen(it.screenName, screenType)
            }
        }
    }
}
