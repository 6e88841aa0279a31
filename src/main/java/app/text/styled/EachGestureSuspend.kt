/*
 * Shrinks to 0.9 when a pointer goes down, if shouldScale is set, and restores 1 once every
 * pointer is up.
 */
package app.text.styled

import androidx.compose.runtime.MutableFloatState
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.PointerInputScope
import java.util.concurrent.CancellationException

internal suspend fun PointerInputScope.EachGestureSuspend(
    shouldScale: Boolean,
    scale: MutableFloatState
) {

   try { awaitEachGesture {
        awaitFirstDown()

        if (shouldScale) scale.floatValue = 0.9f

        // Wait until every pointer has been released, then restore the scale
        while (true) {
            val event = awaitPointerEvent()
            if (event.changes.none { it.pressed }) {
                scale.floatValue = 1f
                break
            }
        }
    }
   } catch (e: CancellationException) {
       scale.floatValue = 1f
   }
}
