/*
 * Reports MotionLayout states as screen views by acting as its own lifecycle owner. Each completed
 * transition sends ON_PAUSE if the last tracked state is in screenNames, then sends ON_RESUME and
 * records the new state if that state is in screenNames. Detaching the view from the window also
 * sends ON_PAUSE. The screen name comes from the last tracked state. When the layout is in the
 * large_poi state, the page-view properties add a session id, and the meta adds a category and a
 * type read from the fragment. Other states use the ScreenTrackable defaults.
 */
package com.kakao.taxi.ui.home

import analytics2.AnalyticsAdapter
import analytics2.ExperimentInform
import analytics2.ScreenTrackable
import analytics2.ScreenType
import analytics2.Usage
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import app.resources3.ViewIds
import com.kakao.taxi.TaxiPlugin

class PageViewLogger(
    private val screenNames: Map<Int, String>,
    private val layout: MotionLayout,
    private val fragment: SearchFragment
) : TransitionAdapter(), View.OnAttachStateChangeListener, ScreenTrackable {
    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    /**
     * Looked up by lastState, so reading it before any tracked state has completed finds no entry
     * for -1 and throws.
     */
    override val screenName: String
        get() = screenNames.get(lastState) ?: error("Don't do this man")

    override val sectionName: String
        get() = "택시"

    override val experiment: ExperimentInform?
        get() = super<ScreenTrackable>.experiment

    override val lifecycle: LifecycleRegistry
        get() = lifecycleRegistry

    /**
     * Holds the id of the last state that has an entry in screenNames; untracked states never
     * overwrite it.
     */
    var lastState = -1

    /**
     * This object is the owner of the registry, and the ON_PAUSE and ON_RESUME events in this
     * class are sent to it.
     */
    private val lifecycleRegistry = LifecycleRegistry(this@PageViewLogger)

    // Pauses the previously tracked screen and resumes only when the new state is a tracked screen.
    override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
        if (screenNames.containsKey(lastState)) {
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }
        val currentState = motionLayout.currentState
        if (screenNames.containsKey(currentState)) {
            lastState = currentState
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }
    }

    override val pageViewCustomProperties: Map<String, String>
        get() {
        if (layout.currentState == ViewIds.large_poi) {
            return mapOf("session_id" to TaxiPlugin.taxiHomeSessionId)
        }
        return super<ScreenTrackable>.pageViewCustomProperties
    }

    override val pageViewMeta: Map<String, String>
        get() {
        if (layout.currentState == ViewIds.large_poi) {
            val routeChange = fragment.viewModel.routeChange.value
            // The category is taxi_home only when the fragment started in set_origin. The type is
            // inside only when the route change's first place came from the current location; it
            // is outside when no route change is set.
            return mapOf(
                "category" to if (fragment.binding.root.startState == ViewIds.set_origin) "taxi_home" else "live_map",
                "type" to if (routeChange?.first?.from == PlaceItem.PlaceSource.CURRENT_LOCATION) "inside" else "outside"
            )
        }
        return super<ScreenTrackable>.pageViewMeta
    }

    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    override val usage: Usage?
        get() = super<ScreenTrackable>.usage

    override fun registerLoggingObserver(adapter: AnalyticsAdapter) {
        super<ScreenTrackable>.registerLoggingObserver(adapter)
    }
}
