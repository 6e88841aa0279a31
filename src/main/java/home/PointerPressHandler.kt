/*
 * Listens to pointer events in a loop, letting a press stop the job held in the shared
 * pointerScope state and reporting each release through onRelease; other events are ignored.
 */
package home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.Job

private suspend inline fun PointerInputScope.PointerPressHandler(
    crossinline onRelease: () -> Unit,
    pointerScope: MutableState<Job?>
) {
    awaitPointerEventScope {
        // Has no exit of its own; it ends only when the enclosing coroutine is cancelled.
        while (true) {
            val event = awaitPointerEvent()
            when (event.type) {
                PointerEventType.Press -> {
                    // A press cancels the pending job, if any
                    pointerScope.value?.cancel()
                }
                PointerEventType.Release -> {
                    onRelease()
                }
                else -> {
                    // NO-OP
                }
            }
        }
    }

}
