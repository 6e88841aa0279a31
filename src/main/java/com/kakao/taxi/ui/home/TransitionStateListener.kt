/*
 * Tracks page views for the states of a MotionLayout. When a transition completes, it pauses its
 * own lifecycle if the previous state was tracked. If the new state is a key of screenNames, it
 * records that state and resumes. screenName is looked up from lastState; in the large_poi state
 * the custom properties add the taxi home session id and the meta describes category and place
 * source. Detaching the view pauses tracking.
 */
package com.kakao.taxi.ui.home

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.kakao.taxi.TaxiPlugin
import app.resources3.ViewIds
import analytics2.AnalyticsAdapter
import analytics2.ExperimentInform
import analytics2.ScreenTrackable as PageViewTrackable
import analytics2.ScreenType

class TransitionStateListener(
    private val screenNames: Map<Int, String>,
    private val layout: MotionLayout,
    private val fragment: EditFragment
) : TransitionAdapter(), View.OnAttachStateChangeListener, PageViewTrackable {
    /**
     * Starts at -1 and changes only when a completed transition lands on a key of screenNames, so
     * untracked states leave it at the last tracked one.
     */
    var lastState: Int = -1
    /**
     * Moved only by the resume and pause events this listener sends itself.
     */
    override val lifecycle: LifecycleRegistry = LifecycleRegistry(this)
    override val pageViewCustomProperties: Map<String, String>
        get() {
            val currentState: Int = this.layout.currentState
            return if (currentState == ViewIds.large_poi) {
                mapOf(
                    "session_id" to TaxiPlugin.taxiHomeSessionId
                )
            } else {
                super.pageViewCustomProperties
            }
        }

    override val experiment: ExperimentInform?
        get() = super.experiment

    override val pageViewMeta: Map<String, String>
        get() {
            return if (this.layout.currentState == ViewIds.large_poi) {
                val value: PlaceItem? = this.fragment.viewModel.placeChange.value
                val from: PlaceItem.PlaceSource? = value?.from
                // A null placeChange value gives a null source, so type becomes "outside".
                mapOf(
                    "category" to (if (this@TransitionStateListener.fragment.binding.root
                            .startState == ViewIds.origin_confirm
                    ) "map_confirm" else "live_map"),
                    "type" to (if (from === PlaceItem.PlaceSource.CURRENT_LOCATION) "inside" else "outside")
                )
            } else {
                super.pageViewMeta
            }
        }

    override val screenName: String
        get() {
            val screenName: String? = this.screenNames[this.lastState]
            if (screenName != null) return screenName
            // Throws an IllegalStateException when lastState is not a key, for example while it is
            // still -1 before any tracked state is reached.
            return error(message = "Don't do this man")
        }

    override val sectionName: String
        get() = "택시"

    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    // Pauses tracking of the previously tracked state and resumes it when a tracked state is reached
    public override fun onTransitionCompleted(motionLayout: MotionLayout, currentState: Int) {
        // Moving between two tracked states A and B sends ON_PAUSE for A, sets lastState to B,
        // then sends ON_RESUME.
        if (this.lastState in this.screenNames.keys) {
            this.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }
        // The state is read from the layout itself rather than from the currentState argument.
        val layoutState: Int = motionLayout.currentState
        if (layoutState in this.screenNames.keys) {
            this.lastState = layoutState
            this.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }
    }

    override fun onViewAttachedToWindow(view: View) {
    }

    /**
     * Attaching does nothing, so after a reattach tracking resumes only at the next completed
     * transition into a tracked state.
     */
    override fun onViewDetachedFromWindow(view: View) {
        this.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    override fun registerLoggingObserver(observer: AnalyticsAdapter) {
        super.registerLoggingObserver(observer)
    }
}
