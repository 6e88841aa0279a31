/*
 * Loops a value from 0 up to the height-width gap plus initialOffsetX while targetWidth is below
 * targetHeight; otherwise resets it to 0.
 */
package ui.dialog

import kotlin.math.abs
import kotlinx.coroutines.delay

private suspend fun pulseLoopAnimation(targetWidth: Int, targetHeight: Int, animatable: Animatable2, initialOffsetX: Int, pixelsPerSecond: Int, pauseDurationMillis: Int, easing: Int, delayBetweenPassesMillis: Int) {
    if (targetWidth < targetHeight) {
        // Example: width 100, height 300, offset 20 gives distance 220; at 110 pixelsPerSecond
        // that is 2.0 seconds, so 2000 ms.
        val distance = abs(targetHeight + initialOffsetX - targetWidth).toFloat()
        val distanceFactor = distance / pixelsPerSecond
        // Milliseconds needed to cover the distance at pixelsPerSecond
        val duration = (distanceFactor * 1000).toInt()

        // Runs until the coroutine is cancelled or a call throws.
        while (true) {
            try {
                animatable.snapTo(0f)
                animatable.animateTo(distance, duration.toLong(), pauseDurationMillis.toLong(), easing)
                delay(delayBetweenPassesMillis.toLong())
            } finally {
                // Resets the value after each pass and when a pass ends by exception.
                animatable.snapTo(0f)
            }
        }
    } else {
        animatable.snapTo(0f)
    }
}
