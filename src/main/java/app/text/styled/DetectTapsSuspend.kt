/*
 * Filters double taps, long presses and taps from detectTapGestures through one throttle stored in
 * ComposeExt.lastClickTime, which DetectPressSuspend also uses, so an accepted gesture of any kind
 * blocks all of them for intervalMillis.
 */
package app.text.styled

import androidx.compose.ui.geometry.Offset
import androidx.compose.runtime.State
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.DetectTapsSuspend(
    intervalMillis: Long,
    onDoubleTap: State<(Offset) -> Unit>,
    onLongPress: State<(Offset) -> Unit>,
    onTap: State<() -> Unit>,
) {
    detectTapGestures(
        onDoubleTap = { offset ->
            val currentTime = System.currentTimeMillis()
            if (currentTime - ComposeExt.lastClickTime > intervalMillis) {
                // The callback is read from State at call time, so the newest lambda runs without
                // restarting detection.
                onDoubleTap.value(offset)
                ComposeExt.lastClickTime = currentTime
            }
        },
        onLongPress = { offset ->
            val currentTime = System.currentTimeMillis()
            if (currentTime - ComposeExt.lastClickTime > intervalMillis) {
                onLongPress.value(offset)
                ComposeExt.lastClickTime = currentTime
            }
        },
        onTap = { offset ->
            val currentTime = System.currentTimeMillis()
            if (currentTime - ComposeExt.lastClickTime > intervalMillis) {
                onTap.value()
                ComposeExt.lastClickTime = currentTime
            }
        }
    )
}
