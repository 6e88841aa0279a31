/*
 * Bridges animator callbacks to a suspended coroutine, resuming it when the animation ends and
 * cancelling it when the animation is cancelled.
 */
package ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ContinuationAnimatorListener(
    private val continuation: CancellableContinuation<Unit>,
    private val onEnd: ContinuationAnimatorListener.() -> Unit
) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        if (continuation.isActive) continuation.cancel()
    }

    override fun onAnimationEnd(animation: Animator) {
        // Animator.cancel() also reports an end afterwards; the isActive check stops that second
        // callback from resuming a cancelled continuation, and onEnd runs before resume so cleanup
        // happens first.
        if (continuation.isActive) {
            onEnd(this)
            continuation.resume(Unit)
        }
    }
}
