/*
 * Passes each MotionLayout transition callback on to every registered listener, in the order they
 * were added. The listeners are kept in a copy-on-write list, so adding or removing one from
 * inside a callback does not disturb the loop in progress. That loop keeps using the snapshot it
 * started with.
 */
package app.keyboard

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A TransitionAdapter that relays transition events to multiple listeners.
 */
class TransitionListenerDispatcher : TransitionAdapter() {

  private val listeners = CopyOnWriteArrayList<MotionLayout.TransitionListener>()

  fun clear() = listeners.clear()

  /**
   * Removes only the first matching entry, so a listener added twice still receives each event
   * once.
   */
  operator fun minusAssign(listener: MotionLayout.TransitionListener) {
    listeners.remove(listener)
  }

  override fun onTransitionChange(
    motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float
  ) {
    listeners.forEach { it.onTransitionChange(motionLayout, startId, endId, progress) }
  }

  override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
    listeners.forEach { it.onTransitionCompleted(motionLayout, currentId) }
  }

  override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
    listeners.forEach { it.onTransitionStarted(motionLayout, startId, endId) }
  }

  override fun onTransitionTrigger(
    motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float
  ) {
    listeners.forEach {
      it.onTransitionTrigger(motionLayout, triggerId, positive, progress)
    }
  }

  operator fun plusAssign(listener: MotionLayout.TransitionListener) {
    // Duplicates are allowed here, so adding the same listener twice makes it receive each event
    // twice.
    listeners += listener
  }
}
