package await

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView
import events.onTransitionComplete
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Suspends until the view is clicked once; the click listener is removed afterwards. */
suspend fun View.awaitOnClick() = suspendCancellableCoroutine { cont ->
    setOnClickListener {
        setOnClickListener(null)
        if (cont.isActive) cont.resume(Unit)
    }
    cont.invokeOnCancellation { setOnClickListener(null) }
}

/** Suspends until the list stops scrolling (returns at once when it is idle already). */
suspend fun RecyclerView.awaitScroll() {
    if (scrollState == RecyclerView.SCROLL_STATE_IDLE && !hasPendingAdapterUpdates()) return
    suspendCancellableCoroutine { cont ->
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    removeOnScrollListener(this)
                    if (cont.isActive) cont.resume(Unit)
                }
            }
        }
        addOnScrollListener(listener)
        cont.invokeOnCancellation { removeOnScrollListener(listener) }
    }
}

/** Suspends until the layout rests in [stateId]; unlike a transition request it starts no move itself. */
suspend fun MotionLayout.awaitTransitionComplete(stateId: Int) {
    if (currentState == stateId) return
    onTransitionComplete().first { it == stateId }
}
