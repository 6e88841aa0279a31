/*
 * Drives page-view tracking from a MotionLayout through its own lifecycle. It is a transition
 * adapter, an attach listener and a screen tracker. A completed transition into a state listed in
 * screenNames records that state and resumes the lifecycle. Leaving a tracked state, or detaching
 * the view, pauses it. In large_poi the page view gets a live_map category, an inside or outside
 * type and the home session id; other states use the interface defaults.
 */
package com.kakao.taxi.ui.home

import analytics2.ScreenTrackable
import analytics2.ScreenType
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.kakao.taxi.TaxiPlugin
import app.resources3.ViewIds

class PageTracker(
    private val screenNames: Map<Int, String>,
    private val layout: MotionLayout,
    private val fragment: ReservationEditFragment
) : TransitionAdapter(), View.OnAttachStateChangeListener, ScreenTrackable {
    /**
     * -1 stands for no tracked state yet; until a tracked transition completes, screenName throws
     * unless -1 is a key in screenNames.
     */
    var lastState = -1
    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)
    override val pageViewCustomProperties: Map<String, String>
        get() = if (layout.currentState == ViewIds.large_poi) {
            mapOf(
                "session_id" to TaxiPlugin.taxiHomeSessionId
            )
        } else {
            super.pageViewCustomProperties
        }
    override val pageViewMeta: Map<String, String>
        get() = if (layout.currentState == ViewIds.large_poi) {
            mapOf(
                "category" to "live_map",
                "type" to if (fragment.placeViewModel.placeChange.value?.from === PlaceItem.PlaceSource.CURRENT_LOCATION) "inside" else "outside"
            )
        } else {
            super.pageViewMeta
        }
    override val screenName: String
        get() = screenNames[lastState]
            ?: throw IllegalStateException("Don't do this man".toString())
    override val sectionName: String
        get() = "택시"
    private val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: LifecycleRegistry get() = lifecycleRegistry

    override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
        // The previous screen is paused before the next one resumes. A move into an untracked
        // state pauses but keeps lastState, so screenName still returns the last tracked name.
        if (screenNames.containsKey(lastState)) {
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }
        val currentState = motionLayout.currentState
        if (screenNames.containsKey(currentState)) {
            lastState = currentState
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }
    }

    override fun onViewAttachedToWindow(v: View) {}
    override fun onViewDetachedFromWindow(v: View) {
        // Only the pause is tied to the view's attachment; attaching again does not resume, the
        // next tracked transition does.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }
}
