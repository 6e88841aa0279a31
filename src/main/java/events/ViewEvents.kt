package events

import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.motion.widget.MotionLayout
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first

/** Emits once for every global layout of the view's tree while collected. */
fun View.onGlobalLayout(): Flow<Unit> = callbackFlow {
    val listener = ViewTreeObserver.OnGlobalLayoutListener { trySend(Unit) }
    viewTreeObserver.addOnGlobalLayoutListener(listener)
    awaitClose { viewTreeObserver.removeOnGlobalLayoutListener(listener) }
}

/** Emits the id of the state each completed transition of this layout ends in. */
fun MotionLayout.onTransitionComplete(): Flow<Int> = callbackFlow {
    val listener = object : MotionLayout.TransitionListener {
        override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) = Unit
        override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) = Unit
        override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
            trySend(currentId)
        }
        override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) = Unit
    }
    addTransitionListener(listener)
    awaitClose { removeTransitionListener(listener) }
}

/** Moves to [stateId] and returns once the layout has arrived there. */
suspend fun MotionLayout.awaitTransitionToState(stateId: Int) {
    if (currentState == stateId) return
    val completed = onTransitionComplete()
    transitionToState(stateId)
    if (currentState == stateId) return
    completed.first { it == stateId }
}
