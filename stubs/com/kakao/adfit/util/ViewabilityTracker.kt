/*
 * Stand-in for the ad SDK's viewability meter (com.kakao.adfit.util.ViewabilityTracker), not in the tree: outside code that no registry
 * serves; only the members the SDK sources in the tree call.
 */
package com.kakao.adfit.util

import android.graphics.Rect
import android.view.View

/**
 * The ad SDK's viewability meter for one view: while the view is reported visible it measures the
 * share of the view's area on screen (0 to 1) and hands it to its subscribers; when hidden it
 * reports 0. visibleRatioThreshold is the share from which the view counts as seen.
 */
class ViewabilityTracker(
    val name: String,
    private val view: View,
    val visibleRatioThreshold: Float
) {
    private val subscribers = mutableListOf<(Float) -> Unit>()
    private val visibleRect = Rect()
    private var visible = false

    var ratio = 0f
        private set

    private val measure = object : Runnable {
        override fun run() {
            if (!visible) return
            publish(measureRatio())
            // Measured again while visible, so a long enough run is seen.
            view.postDelayed(this, MEASURE_INTERVAL_MILLIS)
        }
    }

    /** Same as subscribe: the subscriber gets each measured ratio. */
    fun observe(subscriber: (Float) -> Unit): Disposable = subscribe(subscriber)

    fun subscribe(subscriber: (Float) -> Unit): Disposable {
        subscribers.add(subscriber)
        return Disposable { subscribers.remove(subscriber) }
    }

    fun setVisible(visible: Boolean) {
        if (this.visible == visible) return
        this.visible = visible
        view.removeCallbacks(measure)
        if (visible) {
            measure.run()
        } else {
            publish(0f)
        }
    }

    private fun measureRatio(): Float {
        val area = view.width.toLong() * view.height.toLong()
        if (area <= 0L || !view.getGlobalVisibleRect(visibleRect)) return 0f
        val shown = visibleRect.width().toLong() * visibleRect.height().toLong()
        return (shown.toFloat() / area.toFloat()).coerceIn(0f, 1f)
    }

    private fun publish(ratio: Float) {
        this.ratio = ratio
        // A copy, since subscribers dispose themselves while being called.
        subscribers.toList().forEach { it(ratio) }
    }

    companion object {
        private const val MEASURE_INTERVAL_MILLIS = 200L

        /** The share of the view from which the tracker counts it as seen. */
        @JvmStatic
        fun requiredRatio(tracker: ViewabilityTracker): Float = tracker.visibleRatioThreshold
    }
}
