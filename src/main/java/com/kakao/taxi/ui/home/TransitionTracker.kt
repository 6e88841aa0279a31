/*
 * Turns MotionLayout transitions into page-view lifecycle events. The class is its own lifecycle
 * owner, backed by a LifecycleRegistry. It pauses when a tracked state is left or the view
 * detaches, and resumes when a tracked state is entered. screenName follows lastState, but the
 * custom properties and meta are computed from the layout's current state on each read.
 */
package com.kakao.taxi.ui.home

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.kakao.taxi.TaxiPlugin
import analytics2.AnalyticsAdapter
import analytics2.ExperimentInform
import analytics2.ScreenTrackable as PageViewTrackable
import analytics2.ScreenType
import app.resources3.ViewIds
// Logs each MotionLayout state listed in screenNames as its own page view.
class TransitionTracker internal constructor(
    private val screenNames: Map<Int, String>,
    private val layout: MotionLayout,
    private val fragment : SearchFragment,
) : TransitionAdapter(), View.OnAttachStateChangeListener, PageViewTrackable {
    override val experiment: ExperimentInform?
        get() = super<PageViewTrackable>.experiment

    override val pageViewCustomProperties: Map<String, String>
        get() {
            // At large_poi the current session id replaces the default properties.
            if (layout.currentState == ViewIds.large_poi) {
                return mapOf("session_id" to TaxiPlugin.taxiHomeSessionId)
            }
            return super<PageViewTrackable>.pageViewCustomProperties
        }

    override val pageViewMeta: Map<String, String>
        get() {
        if (layout.currentState == ViewIds.large_poi) {
            val value = fragment.viewModel.routeChange.value

            // Example: a root layout starting at set_origin gives category taxi_home. A null route
            // pair, or any source but CURRENT_LOCATION, gives type outside.
            return mapOf(
                "category" to if (fragment.binding.root.startState == ViewIds.set_origin) "taxi_home" else "live_map",
                "type" to if (value?.first?.from == PlaceItem.PlaceSource.CURRENT_LOCATION) "inside" else "outside"
            )
        }
        return super<PageViewTrackable>.pageViewMeta
    }

    /**
     * Stays -1 until a tracked state completes, so reading screenName before then throws
     * IllegalStateException.
     */
    var lastState: Int = -1
    private val dispatcher : LifecycleRegistry = LifecycleRegistry(this)
    override val screenName: String
        get() = screenNames.get(lastState) ?: error("Don't do this man")

    override fun onViewAttachedToWindow(v: View) {
    }
    override fun onViewDetachedFromWindow(v: View) {
        // Attaching does nothing, so after a detach the lifecycle resumes only on the next
        // completed transition into a tracked state.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)

    }

    override fun onTransitionCompleted(motionLayout: MotionLayout, state: Int) {
        // Reads currentState from the layout rather than using the state argument.
        val currentState = motionLayout.currentState
        // Pause comes before resume. From tracked A to tracked B: pause, lastState becomes B,
        // resume. From A to untracked C: pause only, and lastState stays A.
        if(screenNames.containsKey(lastState)) {
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }
        if(screenNames.containsKey(currentState)) {
            lastState = currentState
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }
    }

    override val sectionName: String
        get() = "택시"

    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    override fun registerLoggingObserver(analyticsAdapter: AnalyticsAdapter) {
        super<PageViewTrackable>.registerLoggingObserver(analyticsAdapter)
    }

    /**
     * Observers registered on this lifecycle receive the pause and resume events sent above.
     */
    override val lifecycle: LifecycleRegistry
        get() = dispatcher
}
