/*
 * Scrolls by following a decay animation that starts from the clamped fling velocity and passes
 * each frame's change in position to scrollBy. The animation stops early once scrolling can no
 * longer take the full delta. The method returns the velocity left at the end, so a caller can
 * pass leftover momentum on.
 */
package app.ui.compose2

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

internal class DecayFlingBehavior(private val flingDecay: DecayAnimationSpec<Float>) : FlingBehavior {
    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
        // clamp the fling velocity to ±15000
        var animationScale = if (initialVelocity > 0.0f) {
            min(initialVelocity, 15000.0f)
        } else {
            max(initialVelocity, -15000.0f)
        }
        // A magnitude of 1 or less skips the animation, and the clamped value is returned
        // unchanged; for example, 0.5 returns 0.5.
        if (abs(animationScale) > 1f) {
            var lastValue = 0f
            var finalVelocity = animationScale
            AnimationState(
                initialValue = 0f,
                initialVelocity = animationScale
            ).animateDecay(flingDecay) {
                // The animation value is the total distance from 0, so subtracting the previous
                // value gives this frame's offset.
                val delta = value - lastValue
                val consumed = scrollBy(delta)
                lastValue = value
                finalVelocity = this.velocity
                // avoid rounding errors and stop if anything is unconsumed
                if (abs(delta - consumed) > 0.5f) {
                    this.cancelAnimation()
                }
            }
            // This is the last frame's velocity, which is nonzero when the animation was cancelled
            // at a scroll bound.
            animationScale = finalVelocity
        }
        return animationScale
    }
}
