/*
 * Reports page views for a MotionLayout's states by driving its own lifecycle. Each completed
 * transition pauses the last tracked state, then resumes if the new state has an entry in
 * screenNames. Detaching the view also pauses. The screen name is looked up from lastState. While
 * the layout is in the large_poi state, a session id and map meta are reported instead of the
 * defaults.
 */
package com.kakao.taxi.ui.home

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.kakao.taxi.TaxiPlugin
import analytics2.ScreenTrackable as PageViewTrackable
import analytics2.ScreenType
import com.kakao.taxi.R
internal class LargePoiScreenTracker(
    private val screenNames: Map<Int, String>,
    private val layout: MotionLayout,
    private val fragment: ReservationEditFragment
) : TransitionAdapter(), PageViewTrackable, View.OnAttachStateChangeListener {
    /**
     * Lifecycle owned by this tracker and exposed through the lifecycle property.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Stays -1 until a mapped state completes, so screenName fails before then unless the map has
     * a -1 key.
     */
    var lastState: Int = -1

    override fun onTransitionCompleted(motionLayout: MotionLayout, stateId: Int) {
        // Pauses the previously tracked screen before possibly resuming another.
        if (screenNames.containsKey(lastState)) {
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }

        // An unmapped state leaves lastState unchanged, so tracking stays paused until a mapped
        // state is reached.
        if (screenNames.containsKey(motionLayout.currentState)) {
            lastState = motionLayout.currentState
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }
    }

    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    override val pageViewCustomProperties: Map<String, String>
        get() = if (layout.currentState == R.id.large_poi) {
            mapOf(
                "session_id" to TaxiPlugin.taxiHomeSessionId
            )
        } else {
            super.pageViewCustomProperties
        }
    override val pageViewMeta: Map<String, String>
        get() = if (layout.currentState == R.id.large_poi) {
            val currentPlace = fragment.placeViewModel.placeChange.value
            // A null place or any other source counts as outside.
            val type = when (currentPlace?.from) {
                PlaceItem.PlaceSource.CURRENT_LOCATION -> {
                    "inside"
                }

                else -> {
                    "outside"
                }
            }

            mapOf(
                "category" to "live_map",
                "type" to type
            )
        } else {
            super.pageViewMeta
        }
    override val sectionName: String
        get() = "택시"
    /**
     * checkNotNull throws IllegalStateException when lastState has no name.
     */
    override val screenName: String
        get() = checkNotNull(screenNames[lastState]) { "Don't do this man" }
    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    override val lifecycle: LifecycleRegistry
        get() = lifecycleRegistry
}
