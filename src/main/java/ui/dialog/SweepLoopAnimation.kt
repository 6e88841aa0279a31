/*
 * Repeats a sweep from 0 to the height-width gap plus initialOffsetX, delaying between sweeps, but
 * only when targetHeight exceeds targetWidth.
 */
package ui.dialog

import kotlin.math.abs
import kotlinx.coroutines.delay

private suspend fun sweepLoopAnimation(targetWidth: Int, targetHeight: Int, animatable: Animatable2, initialOffsetX: Int, pixelsPerSecond: Int, pauseDurationMillis: Int, easing: Int, delayBetweenPassesMillis: Int) {
    if (targetWidth < targetHeight) {
        // Example: width 50, height 150, offset 0 gives 100 px; at 200 pixelsPerSecond, 0.5 s
        // becomes 500 ms.
        val distance = abs(targetHeight + initialOffsetX - targetWidth).toFloat()
        val distanceFactor = distance / pixelsPerSecond
        // Milliseconds needed to cover the distance at pixelsPerSecond
        val duration = (distanceFactor * 1000).toInt()

        // Never exits normally; cancellation or an exception ends it.
        while (true) {
            try {
                animatable.snapTo(0f)
                animatable.animateTo(distance, duration.toLong(), pauseDurationMillis.toLong(), easing)
                delay(delayBetweenPassesMillis.toLong())
            } finally {
                // Each sweep ends with the value back at 0, even on exception.
                animatable.snapTo(0f)
            }
        }
    } else {
        // When targetWidth is at least targetHeight, no sweep runs and the value stays at 0.
        animatable.snapTo(0f)
    }
}
