package app.text.styled

import J0.n0_2
import l0.awaitEachGesture
import l0.awaitFirstDown
import p1.PointerInputScope
import java.util.concurrent.CancellationException

internal suspend fun PointerInputScope.EachGestureSuspend(
    shouldScale: Boolean,
    scale: n0_2
) {

   // If the coroutine is cancelled mid-press, the catch resets the scale to 1 so the element does
   // not stay at 0.9.
   try { awaitEachGesture {
        awaitFirstDown()

        if (shouldScale) PressScale.applyScale(scale, 0.9f)

        // Wait until every pointer has been released, then restore the scale
        while (true) {
            val event = awaitPointerEvent()
            // Every pointer is checked, so a multi-finger press keeps the reduced scale until the
            // last finger lifts.
            if (event.changes.none { it.pressed }) {
                PressScale.applyScale(scale, 1f)
                break
            }
        }
    }
   } catch (e: CancellationException) {
       PressScale.applyScale(scale,1f)
   }
}
