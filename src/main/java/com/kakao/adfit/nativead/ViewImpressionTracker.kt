/*
 * Watches one view and fires two ad events: exposure when any part of the view is visible, and
 * viewable impression after it has stayed above a visible ratio for a minimum time. Lifecycle
 * start and stop, window attach, window focus and per-frame visibility of the view and its
 * ancestors are combined into one flag passed to ViewabilityTracker, whose ratio updates drive
 * both events. Focus and pre-draw listeners exist only while the view is attached. execute()
 * disposes every subscription and reports the view hidden.
 */
package com.kakao.adfit.nativead

import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import com.kakao.adfit.common.lifecycle.LifecycleBinder
import com.kakao.adfit.ad.AdEventHandler
import com.kakao.adfit.ad.ImpressionConfig
import com.kakao.adfit.util.Disposable
import com.kakao.adfit.util.LifecycleListener
import com.kakao.adfit.util.ViewObservers
import com.kakao.adfit.util.ViewabilityTracker

internal class ViewImpressionTracker(
    private val view: View,
    name: String,
    lifecycle: Lifecycle,
    event: AdEventHandler,
    visibleDurationMillis: Long?,
    visibleRatio: Float?,
    enabled: Boolean
) : OneShotTask(),
    View.OnAttachStateChangeListener,
    ViewTreeObserver.OnWindowFocusChangeListener,
    ViewTreeObserver.OnPreDrawListener {

    constructor(
        view: View,
        name: String,
        lifecycle: Lifecycle,
        event: AdEventHandler,
        config: ImpressionConfig?,
        enabled: Boolean
    ) : this(view, name, lifecycle, event, config?.visibleDurationMillis, config?.visibleRatio, enabled)

    /**
     * A null ratio defaults to 0.5 and a null duration to 1000 ms, so a null config means half the
     * view for one second.
     */
    val visibilityTracker =
        ViewabilityTracker(name, view, visibleRatio ?: 0.5f)
    private val minVisibleDuration = visibleDurationMillis ?: 1000L

    private var windowFocusSubscription: Disposable? = null
    private var preDrawSubscription: Disposable? = null

    private var ratioSubscription: Disposable? = null
    private var durationSubscription: Disposable? = null

    private var lifecycleSubscription: Disposable? = null

    private var attachStateSubscription: Disposable? = null

    private var visibleStartTime = 0L
    private var started = false
    private var attached = false
    private var visible = false
    private var windowFocused = false

    init {
        // Measure view area exposure
        if (!event.exposure().isFired()) {
            // Subscribed only while the event is unfired; the subscription removes itself on the
            // first positive ratio, so exposure fires once here.
            ratioSubscription = visibilityTracker.subscribe { ratio ->
                if (ratio > 0f) {
                    ratioSubscription?.dispose()
                    ratioSubscription = null

                    event.exposure().fire()
                }
            }
        }
        // Measure view visible duration
        if (!event.viewableImpression().isFired()) {
            // Time is counted between tracker callbacks, not by a timer: with 1000 ms, qualifying
            // updates at 5000, 5600 and 6000 ms record the start, wait, then fire. Any update
            // below the threshold resets the start to 0.
            durationSubscription = visibilityTracker.subscribe { ratio ->
                if (ratio >= visibilityTracker.visibleRatioThreshold) {
                    val currentTime = SystemClock.elapsedRealtime()
                    if (visibleStartTime <= 0) {
                        visibleStartTime = currentTime
                    } else if (currentTime - visibleStartTime >= minVisibleDuration) {
                        durationSubscription?.dispose()
                        durationSubscription = null

                        event.viewableImpression().fire()
                    }
                } else {
                    visibleStartTime = 0
                }
            }
        }

        // Foreground state: ON_START and ON_STOP toggle started; other events are ignored.
        lifecycleSubscription = LifecycleBinder.observe(lifecycle, object : LifecycleListener<Lifecycle.Event> {
            override fun onEvent(next: Lifecycle.Event) {
                when (next) {
                    Lifecycle.Event.ON_START -> {
                        started = true

                        updateVisibility()
                    }
                    Lifecycle.Event.ON_STOP -> {
                        started = false

                        updateVisibility()
                    }
                    else -> {}
                }
            }
        })

        // For accurate measurement of the ad view exposure
        attachStateSubscription = ViewObservers.addOnAttachStateChangeListener(view, this)
        // A view already attached gets the attach handling now, since the listener only reports
        // later changes.
        if (view.isAttachedToWindow) {
            onViewAttachedToWindow(view)
            if (view.visibility == View.VISIBLE) {
                // Force a draw pass so that onPreDraw() gets called.
                view.invalidate()
            }
        }
    }

    /**
     * Returns true so the draw always proceeds; only changes in the computed visibility are passed
     * on.
     */
    override fun onPreDraw(): Boolean {
        if (attached) {
            val currentVisible = view.isViewVisible()
            if (currentVisible != visible) {
                visible = currentVisible

                if (currentVisible) {
                    // Apply the change after the current draw pass
                    view.post { updateVisibility() }
                } else {
                    updateVisibility()
                }
            }
        }
        return true
    }

    override fun onViewAttachedToWindow(v: View) {
        attached = true
        // visible restarts as false until the next onPreDraw() measures it, so attaching alone
        // never reports the view as shown.
        visible = false
        windowFocused = v.hasWindowFocus()

        // Old registrations are disposed first so reattaching never leaves duplicate listeners.
        windowFocusSubscription?.dispose()
        windowFocusSubscription = ViewObservers.addOnWindowFocusChangeListener(v, this)

        preDrawSubscription?.dispose()
        preDrawSubscription = ViewObservers.addOnPreDrawListener(v, this)

        updateVisibility()
    }

    override fun onViewDetachedFromWindow(v: View) {
        attached = false
        visible = false
        windowFocused = false

        windowFocusSubscription?.dispose()
        windowFocusSubscription = null

        preDrawSubscription?.dispose()
        preDrawSubscription = null

        updateVisibility()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Ignored while detached, since detaching already cleared focus.
        if (attached && windowFocused != hasFocus) {
            windowFocused = hasFocus

            updateVisibility()
        }
    }

    private fun updateVisibility() {
        // Nothing is reported unless isStarted() is true; the tracker sees visible only when all
        // four flags hold.
        if (isStarted()) {
            visibilityTracker.setVisible(started && attached && visible && windowFocused)
        }
    }

    /**
     * Returns true only if this view and every ancestor View are VISIBLE with alpha above 0; the
     * walk ends at the first parent that is not a View.
     */
    private fun View.isViewVisible(): Boolean {
        // WARNING: Traverse from self to root, so UI Hierarchy should not be too deep.
        var parent: View = this
        while (true) {
            if (parent.visibility == View.VISIBLE && parent.alpha > 0f) {
                parent = parent.parent as? View ?: return true
                continue
            }
            break
        }
        return false
    }

    override fun execute() {
        ratioSubscription?.dispose()
        ratioSubscription = null

        durationSubscription?.dispose()
        durationSubscription = null

        lifecycleSubscription?.dispose()
        lifecycleSubscription = null

        attachStateSubscription?.dispose()
        attachStateSubscription = null

        windowFocusSubscription?.dispose()
        windowFocusSubscription = null

        preDrawSubscription?.dispose()
        preDrawSubscription = null

        // Leaves the tracker reporting hidden after all listeners are gone.
        visibilityTracker.setVisible(false)
    }
}
