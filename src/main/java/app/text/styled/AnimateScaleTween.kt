/*
 * Suspend lambda that animates the shared scale Animatable toward target's value with a 300 ms
 * tween.
 */
package app.text.styled

import androidx.compose.runtime.MutableFloatState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

private class AnimateScaleTween(
    private val scale: Animatable<Float, AnimationVector1D>,
    private val target: MutableFloatState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // target is read once at the start, so later changes don't redirect this run.
        scale.animateTo(target.floatValue, animationSpec = tween(300))
    }
}
