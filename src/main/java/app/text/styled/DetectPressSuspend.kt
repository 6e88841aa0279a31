package app.text.styled

import app.geometry.Offset
import J0.A1_2
import l0.detectTapGestures
import n0.m_2
import n0.p_2
import n0.q_2
import p1.PointerInputScope

internal suspend fun PointerInputScope.DetectPressSuspend(
    intervalMillis: Long,
    onDoubleTap: A1_2<(Offset) -> Unit>,
    onLongPress: A1_2<(Offset) -> Unit>,
    interactionSource: m_2,
    onTap: A1_2<() -> Unit>,
) {
    // These handlers share ComposeExt.lastClickTime with DetectTapsSuspend, so gestures on either
    // kind of element throttle each other. onPress is not debounced: each press emits p_2, and
    // after release or cancellation it emits q_2 built from that same press object.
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
            val press = p_2(offset)
            interactionSource.emit(press)
            tryAwaitRelease()
            interactionSource.emit(q_2(press))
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
