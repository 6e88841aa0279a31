package app.composable

import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View

/**
 * Invocable touch listener that triggers haptic feedback on key press.
 *
 * @property view The view instance to which haptic feedback is applied.
 */
private class HapticTouchListener(
    private val view: View
) : (MotionEvent) -> Boolean {
    override fun invoke(motionEvent: MotionEvent): Boolean {
        // Only the press-down gives feedback, so one tap vibrates once.
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        }
        // Returns false so the event stays unconsumed and normal click handling still runs.
        return false
    }
}
