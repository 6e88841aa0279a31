package app.text.styled

import app.geometry.Offset
import J0.A1_2
import l0.detectTapGestures
import p1.PointerInputScope

internal suspend fun PointerInputScope.DetectTapsSuspend(
    intervalMillis: Long,
    onDoubleTap: A1_2<(Offset) -> Unit>,
    onLongPress: A1_2<(Offset) -> Unit>,
    onTap: A1_2<() -> Unit>,
) {
    detectTapGestures(
        onDoubleTap = { offset ->
            val currentTime = System.currentTimeMillis()
            if (currentTime - ComposeExt.lastClickTime > intervalMillis) {
                onDoubleTap.value(offset)
                // Set only after the callback returns, so dropped events never extend the window.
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
