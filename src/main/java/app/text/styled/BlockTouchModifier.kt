/*
 * Modifier that consumes every pointer change before descendants see it, so content under it stops
 * reacting to touch.
 */
package app.text.styled

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput

// 在 Initial 阶段消费所有指针事件，使子组件收不到触摸
fun Modifier.blockTouch(): Modifier = composed {
    pointerInput(Unit) {
        awaitPointerEventScope {
            while (true) {
                // The Initial pass runs parent-first, so the consume happens before children
                // handle the event.
                val event = awaitPointerEvent(PointerEventPass.Initial)
                event.changes.forEach { it.consume() }
            }
        }
    }
}
