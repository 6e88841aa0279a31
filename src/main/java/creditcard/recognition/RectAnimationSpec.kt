/*
 * Chooses the tween for a Rect moving between scenes: any segment whose target is FOCUSED takes
 * 500 ms, every other segment 200 ms.
 */
package creditcard.recognition

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Rect

private object RectAnimationSpec : @Composable (Transition.Segment<ActiveScene>) -> FiniteAnimationSpec<Rect> {
    @Composable
    override fun invoke(segment: Transition.Segment<ActiveScene>): FiniteAnimationSpec<Rect> {
        // Settling into focus animates slower than the other transitions.
        return when {
            // Only the target scene is checked, so any start scene going to FOCUSED gets 500 ms.
            segment.targetState == ActiveScene.FOCUSED -> {
                tween(durationMillis = 500)
            }
            else -> {
                tween(durationMillis = 200)
            }
        }
    }
}
