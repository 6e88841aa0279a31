package viewlayout

import android.view.View
import android.view.ViewTreeObserver
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Suspends until the view tree's next global layout pass; the listener is removed when it fires
 * or when the coroutine is cancelled.
 */
suspend fun View.awaitNextGlobalLayout() = suspendCancellableCoroutine<Unit> { continuation ->
    val observer = viewTreeObserver
    val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (observer.isAlive) observer.removeOnGlobalLayoutListener(this)
            else viewTreeObserver.removeOnGlobalLayoutListener(this)
            if (continuation.isActive) continuation.resume(Unit)
        }
    }
    observer.addOnGlobalLayoutListener(listener)
    continuation.invokeOnCancellation {
        if (observer.isAlive) observer.removeOnGlobalLayoutListener(listener)
    }
}
