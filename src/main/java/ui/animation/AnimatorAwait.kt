/*
 * Suspends a coroutine until a view property animation or an animator finishes, and cancels the
 * animation if the coroutine is cancelled.
 */
package ui.animation

import android.animation.Animator
import android.view.ViewPropertyAnimator
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun ViewPropertyAnimator.await() {
    // Replaces any existing listener on the animator; start() is not called here.
    suspendCancellableCoroutine<Unit> { continuation ->
        setListener(ContinuationAnimatorListener(continuation) {
            setListener(null)
        })

        continuation.invokeOnCancellation {
            cancel()
            setListener(null)
        }
    }
}

suspend fun Animator.await() {
    suspendCancellableCoroutine<Unit> { continuation ->
        val listener = ContinuationAnimatorListener(continuation) { removeListener(this) }

        addListener(listener)
        continuation.invokeOnCancellation {
            removeListener(listener)
            cancel()
        }

        // Called only after the listener is attached, so no end callback can be missed.
        start()
    }
}
