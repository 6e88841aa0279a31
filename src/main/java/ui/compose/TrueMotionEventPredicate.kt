/*
 * Motion event predicate that accepts every event by always returning true.
 */
package ui.compose

import android.view.MotionEvent

internal object TrueMotionEventPredicate : Function1<MotionEvent, Boolean> {
  override fun invoke(motionEvent: MotionEvent): Boolean {
    return true
  }
}
