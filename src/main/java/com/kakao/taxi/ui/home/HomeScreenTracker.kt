/*
 * Turns motion-layout transitions into Tiara screen views by making the tracker its own lifecycle
 * owner. It resumes when a transition settles on a state listed in screenNames, and pauses when it
 * leaves such a state or when the view detaches. Screen name, properties and meta are read from
 * the last tracked state and the fragment's route state, with extra values only at the large POI
 * state.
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
import com.kakao.taxi.ui.home.PlaceItem.PlaceSource
import app.resources3.ViewIds

// Reports a screen view whenever the motion layout settles on a state listed in screenNames.
class HomeScreenTracker(
    private val screenNames: Map<Int, String>,
    private val layout: MotionLayout,
    private val fragment: EditFragment
) : TransitionAdapter(), View.OnAttachStateChangeListener,
    ScreenTrackable {
    var lastState: Int = -1
    override val sectionName: String
        get() = "택시"

    override val screenName: String
        get() = screenNames[lastState] ?: error("Don't do this man")
    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    override val pageViewCustomProperties: Map<String, String>
        get() = if (layout.currentState == ViewIds.large_poi) {
            mapOf("session_id" to TaxiPlugin.taxiHomeSessionId)
        } else {
            super.pageViewCustomProperties
        }

    override val pageViewMeta: Map<String, String>
        get() = if (layout.currentState == ViewIds.large_poi) {
            // Type is inside only when the latest place change came from the current location; a
            // null change counts as outside.
            val change = fragment.routeState.placeChange.value
            val from = change?.from
            mapOf(
                "category" to if (fragment.binding.root.startState == ViewIds.origin_confirm) "map_confirm" else "live_map",
                "type" to if (from == PlaceSource.CURRENT_LOCATION) "inside" else "outside"
            )
        } else {
            super.pageViewMeta
        }

    override val lifecycle: LifecycleRegistry = LifecycleRegistry(this)

    override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
        // The previous screen is paused first. A state missing from screenNames, such as the
        // starting -1, was never resumed, so nothing is paused for it. An untracked new state
        // leaves lastState unchanged, so screenName still names the last tracked screen.
        if (screenNames.containsKey(lastState)) {
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }
        val currentId = motionLayout.currentState
        if (screenNames.containsKey(currentId)) {
            lastState = currentId
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }
    }

    override fun onViewAttachedToWindow(view: View) {

    }

    override fun onViewDetachedFromWindow(view: View) {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }
}
