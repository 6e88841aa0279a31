package com.kakao.taxi.ui.home

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.kakao.taxi.TaxiPlugin
import com.kakao.tiara.ab.config.Experiment
import logging.LoggingObserver
import logging.PageViewTrackable
import logging.ScreenType
import app.resources3.ViewIds as LayoutIds
// Logs each MotionLayout state listed in screenNames as its own page view.
class TransitionTracker internal constructor(
    private val screenNames: Map<Int, String>,
    private val layout: MotionLayout,
    private val fragment : SearchFragment,
) : TransitionAdapter(), View.OnAttachStateChangeListener, PageViewTrackable {
    override fun getExperiment(): Experiment? {
        return super<PageViewTrackable>.getExperiment()
    }

    override fun getPageViewCustomProperties(): Map<String, String> {
        // A large_poi state adds the home session id; every other state keeps the default
        // properties.
        if (layout.currentState == LayoutIds.large_poi) {
            return mapOf("session_id" to TaxiPlugin.taxiHomeSessionId)
        }
        return super<PageViewTrackable>.getPageViewCustomProperties()
    }

    override fun getPageViewMeta(): Map<String, String> {
        if (layout.currentState == LayoutIds.large_poi) {
            val value = fragment.navigator.getRouteChange().getValue()

            // A set_origin start state gives taxi_home, otherwise live_map; type is inside only
            // when the route origin came from the current location.
            return mapOf(
                "category" to if (fragment.binding.getRoot().getStartState() == LayoutIds.set_origin) "taxi_home" else "live_map",
                "type" to if (value?.first?.from == PlaceItem.PlaceSource.CURRENT_LOCATION) "inside" else "outside"
            )
        }
        return super<PageViewTrackable>.getPageViewMeta()
    }

    /**
     * -1 means no tracked state has been reached yet.
     */
    var lastState: Int = -1
    private val dispatcher : LifecycleRegistry = LifecycleRegistry(this)
    /**
     * Throws when lastState is not a key of screenNames, such as before the first tracked
     * transition completes.
     */
    override fun getScreenName(): String =
        screenNames.get(lastState) ?: error("Don't do this man")

    override fun onViewAttachedToWindow(v: View) {
    }
    /**
     * Detaching pauses the page view; attaching does not resume it, only a completed transition
     * does.
     */
    override fun onViewDetachedFromWindow(v: View) {
        getLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)

    }

    override fun onTransitionCompleted(motionLayout: MotionLayout, state: Int) {
        val currentState = motionLayout.currentState
        // Pause the previous tracked screen before resuming the new one, so each state logs its
        // own view. Untracked states leave lastState unchanged.
        if(screenNames.containsKey(lastState)) {
            getLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }
        if(screenNames.containsKey(currentState)) {
            lastState = currentState
            getLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }
    }

    override fun getSectionName(): String {
        return "택시"
    }

    override fun getSupportingScreenTypes(): Set<ScreenType> {
        return setOf(ScreenType.TIARA)
    }

    override fun registerLoggingObserver(loggingObserver: LoggingObserver) {
        super<PageViewTrackable>.registerLoggingObserver(loggingObserver)
    }

    override fun getLifecycle(): LifecycleRegistry {
        return dispatcher
    }
}
