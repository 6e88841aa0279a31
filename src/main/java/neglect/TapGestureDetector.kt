/*
 * Suspending pointer-input block that listens for taps and clears focus on each one through
 * TapClearFocusHandler. It keeps running until its pointer-input scope is cancelled.
 */
package neglect

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope

class TapGestureDetector(
    private val focusManager: FocusManager
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(
            onTap = TapClearFocusHandler(focusManager)
        )
    }
}
