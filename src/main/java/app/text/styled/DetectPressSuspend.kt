package app.text.styled

import androidx.compose.ui.geometry.Offset
import androidx.compose.runtime.State
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.DetectPressSuspend(
    intervalMillis: Long,
    onDoubleTap: State<(Offset) -> Unit>,
    onLongPress: State<(Offset) -> Unit>,
    interactionSource: MutableInteractionSource,
    onTap: State<() -> Unit>,
) {
    // These handlers share ComposeExt.lastClickTime with DetectTapsSuspend, so gestures on either
    // kind of element throttle each other. onPress is not debounced: each press emits a Press, and
    // after release it emits a Release, after cancellation a Cancel, both built from that same press object.
    detectTapGestures(
        onDoubleTap = { offset ->
            val currentTime = System.currentTimeMillis()
            if (currentTime - ComposeExt.lastClickTime > intervalMillis) {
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
        onPress = { offset ->
            val press = PressInteraction.Press(offset)
            interactionSource.emit(press)
            if (tryAwaitRelease()) {
                interactionSource.emit(PressInteraction.Release(press))
            } else {
                interactionSource.emit(PressInteraction.Cancel(press))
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
